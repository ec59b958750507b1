// Stand-in for the hjq base library (AndroidProject's com.hjq.base, not served by Maven Central
// here): called members only.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.ActivityAction;
import com.hjq.base.action.BundleAction;
import com.hjq.base.action.ClickAction;
import com.hjq.base.action.HandlerAction;
import com.hjq.base.action.KeyboardAction;
import com.hjq.base.action.ResourcesAction;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ActivityAction, ResourcesAction, HandlerAction, ClickAction, BundleAction, KeyboardAction {

    private A mActivity;
    private View mView;
    /** Whether initView/initData already ran for the current view. */
    private boolean mLoading;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLoading = false;
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mView = view;
    }

    /**
     * Only the first resume after a view is created runs initFragment. The hjq BaseFragment also
     * calls its onFragmentResume and onActivityResume hooks at this point, and this stub has
     * neither.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mLoading) {
            mLoading = true;
            initFragment();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mLoading = false;
        mView = null;
        removeCallbacks();
    }

    public boolean isLoading() {
        return mLoading;
    }

    protected void initFragment() {
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View getView() {
        return mView;
    }

    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends View> V findViewById(int id) {
        return (V) mView.findViewById(id);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    public void startActivityForResult(Class<? extends Activity> clazz, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(new Intent(mActivity, clazz), null, callback);
    }

    public void startActivityForResult(Intent intent, BaseActivity.OnActivityCallback callback) {
        mActivity.startActivityForResult(intent, null, callback);
    }

    public void finish() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
