/*
 * Handles a successful password update for PasswordResetActivity by showing a success tip for 2000
 * ms and finishing the activity once the tip is dismissed. Failures are not overridden here, so
 * HttpCallback passes them to the listener given to the constructor.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;

import net.sydalor.HttpData;
import com.tordatro.fingershipowner.ui.dialog.TipsDialog;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class ResetCallback extends HttpCallback<HttpData<Void>> {
    private final PasswordResetActivity activity;

    public ResetCallback(PasswordResetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        new TipsDialog.Builder(activity.getContext())
                .setIcon(R.drawable.finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(2000).addOnDismissListener(dialog -> {
                    // Finishing waits for the dismissal, so the user sees the tip first.
                    finishOnDismiss(dialog);
        }).show();
    }

    private void finishOnDismiss(BaseDialog dialog){
        activity.finish();
    }
}
