/*
 * Screen that supplies R.layout.copy_activity as its layout and leaves initView and initData
 * empty, so it adds no setup of its own.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.R;

import com.tordatro.fingershipowner.app.BaseActivity;

public final class CopyLayoutActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
