/*
 * Handles a successful password reset. It shows a tip dialog for 2000 ms and finishes the
 * password-forget screen when the dialog is dismissed.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.ui.dialog.TipsDialog;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 重置密码回调
 */
public class ResetPasswordCallback extends HttpCallback<HttpData<Void>> {

    private final PasswordForgetActivity activity;
    /**
     * lifecycle goes to the base callback, and activity is kept to show the dialog on and to
     * finish.
     */
    public ResetPasswordCallback(PasswordForgetActivity activity,OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity=activity;
    }

    @Override
    public void onSucceed(HttpData<Void> result) {
        new TipsDialog.Builder(activity.getActivity())
                .setIcon(R.drawable.finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(2000)
                .addOnDismissListener(dialog -> closeActivity(dialog))
                .show();
    }
    private void closeActivity(BaseDialog dialog){
        activity.finish();
    }
}
