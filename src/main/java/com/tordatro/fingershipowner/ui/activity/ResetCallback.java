package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;

import net.sydalor.HttpData;
import app.owner.core.ui.dialog.TipsDialog;

import e.k.b.f_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;

/**
 * On success it shows a tip with a 2000 ms duration. finish is called from the builder's callback
 * rather than at once, so the tip is seen before the screen closes.
 */
public class ResetCallback extends a_2<HttpData<Void>> {
    private final PasswordResetActivity activity;

    public ResetCallback(PasswordResetActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void L(HttpData<Void> data) {
        new TipsDialog.Builder(activity.R0())
                .setIcon(R.drawable.finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(2000).n(dialog -> {
                    finishOnDismiss(dialog);
        }).g0();
    }

    private void finishOnDismiss(f_2 dialog){
        activity.finish();
    }
}
