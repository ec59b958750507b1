package com.tordatro.fingershipowner.ui.activity;

import android.os.Bundle;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;

/**
 * A bare screen of the app that starts the shared screens for a result, as the app's own screens
 * do.
 */
public class ScreenHost extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
