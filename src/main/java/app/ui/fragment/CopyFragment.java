/*
 * Supplies an empty fragment for CopyLayoutActivity that only inflates R.layout.copy_fragment;
 * initView and initData do nothing, and newInstance builds it with no arguments.
 */
package app.ui.fragment;

import com.tordatro.fingershipowner.R;

import app.activity.bridge.CopyLayoutActivity;

import app.base.BaseFragment2;

/**
 *    desc   : 复制布局Fragment
 */
public final class CopyFragment extends BaseFragment2<CopyLayoutActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
