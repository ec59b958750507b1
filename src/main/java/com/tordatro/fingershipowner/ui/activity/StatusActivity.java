package com.tordatro.fingershipowner.ui.activity;

import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;

/**
 * 状态：StatusActivityListener 交回菜单里选中的一项，显示在页面上。
 */
public final class StatusActivity extends BaseActivity {

    private TextView statusView;

    @Override
    protected int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.tv_status_selected);
    }

    @Override
    protected void initData() {
    }

    public void onItemSelected(BaseDialog dialog, int position, Object data) {
        statusView.setText(String.valueOf(data));
    }
}
