package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.ui.dialog.TipsDialog;

import e.k.b.f_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;

/**
 * Handles the reset response; holds the activity to build the success dialog and to finish the
 * screen.
 */
public   class WalletPasswordResetActivity$ResetCallback extends a_2<HttpData<Void>>{
	public final WalletPasswordResetActivity activity;

    public WalletPasswordResetActivity$ResetCallback(final WalletPasswordResetActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    private void finishActivity(f_2 item) {
        activity.finish();
    }

    @Override
    public void L(HttpData<Void> result) {

        final TipsDialog.Builder builder = new TipsDialog.Builder(activity.R0());
        // The activity is finished only from the callback passed to n, not directly after the
        // dialog is shown.
        builder.setIcon(R.drawable.finish_ic).setMessage(R.string.password_reset_success).setDuration(2000).n(item -> finishActivity(item)).g0();
    }
}
