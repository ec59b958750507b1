/*
 * Uses the same R.layout.copy_activity layout with empty initView and initData, so this screen
 * does no view wiring or data loading itself.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.R;

import com.tordatro.fingershipowner.app.BaseActivity;

public final class CopyLayoutScreen extends BaseActivity {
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
