/*
 * Adds the shared behaviour of the app's screens on top of the base screen: the title bar's
 * clicks, status bar styling, toasts, a loading dialog and default HTTP callbacks. initLayout
 * connects the first TitleBar in the content view to this screen and applies the status bar
 * config, which each subclass can switch off or restyle through the overridable hooks. HTTP
 * requests that use this screen as their listener show the dialog in onStart and hide it in onEnd.
 * A counter lets overlapping requests share one dialog until the last of them ends. Permission
 * results are also passed on to PermissionsAspect.
 */
package com.tordatro.fingershipowner.app;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.PermissionsAspect;

import net.sydalor.HttpData;

import okhttp3.Call;

/**
 * The app's base screen: title bar, status bar, toasts, the loading dialog and the default
 * handling of HTTP callbacks that name this screen as their listener.
 */
public abstract class BaseActivity extends com.hjq.base.BaseActivity
        implements OnTitleBarListener, OnHttpListener<Object> {

    private TitleBar mTitleBar;
    private ImmersionBar mImmersionBar;
    private AppCompatDialog mDialog;
    /** Open showDialog calls; the dialog closes when the last one is matched by hideDialog. */
    private int mDialogCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // Subclasses return false to skip both the status bar config and the title bar adjustment.
        if (isStatusBarEnabled()) {
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                // ImmersionBar adjusts the title bar for the status bar's height so the two do not
                // overlap.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    public boolean isStatusBarEnabled() {
        return true;
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    @NonNull
    public ImmersionBar getStatusBarConfig() {
        // The config is created once per screen and then reused; subclasses change it by
        // overriding createStatusBarConfig, not by replacing this getter.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        // The dark or light status bar font follows isStatusBarDarkFont, and the navigation bar is
        // set to white.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(android.R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    @Nullable
    public TitleBar getTitleBar() {
        // Only a found bar is cached; a null result is searched for again on the next call.
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(getContentView());
        }
        return mTitleBar;
    }

    private static TitleBar findTitleBar(ViewGroup group) {
        // Searches depth-first in child order, so the first TitleBar met wins even if a shallower
        // one comes later; a null group returns null.
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    public void showDialog() {
        showDialog(getString(R.string.common_loading));
    }

    public void showDialog(CharSequence message) {
        // Nothing is shown and the count is not raised once the screen is finishing or destroyed,
        // since the dialog needs a live window.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Each call must be matched by one hideDialog; the dialog closes only when the count
        // returns to zero.
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new AppCompatDialog(this);
            // Back and outside taps cannot close the dialog, so only hideDialog or onDestroy ends
            // it.
            mDialog.setCancelable(false);
            LinearLayout content = new LinearLayout(this);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            // 24dp of padding converted to pixels; at density 2.0 this gives 48px.
            int padding = (int) (24 * getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);
            content.addView(new ProgressBar(this));
            TextView text = new TextView(this);
            // This id lets every later call find the same text view and replace its message.
            text.setId(android.R.id.message);
            content.addView(text);
            mDialog.setContentView(content);
        }
        ((TextView) mDialog.findViewById(android.R.id.message)).setText(message);
        // A second showDialog while the dialog is visible only updates the text.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        // Keeps the count from going negative; for example, show, show, hide leaves 1 and the
        // dialog stays, and the next hide reaches 0 and dismisses it.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
        if (result instanceof HttpData) {
            // Only results of type HttpData produce a toast, using the server's message; other
            // result types are ignored here.
            toast(((HttpData<?>) result).getMessage());
        }
    }

    @Override
    public void onFail(Exception e) {
        // Shows the exception's message as a toast.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the grant results on to the aspect as well, so @PermissionCheck calls started
        // from this screen see the user's answer.
        PermissionsAspect.aspectOf().onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Closes any visible dialog before the window goes away, then drops the reference; the
        // counter is not reset.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
