package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;

import e.k.d.r.a_2;
import e.k.d.r.e_2;

/**
 * Handles the verification code request sent from RegisterActivity.
 */
public class SendCodeCallback extends a_2<HttpData<Void>> {

    public final RegisterActivity activity;

    public SendCodeCallback(final RegisterActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void L(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        RegisterActivity.getCountdownView(activity).start();
    }

    @Override
    public void K0(Exception e) {
        super.K0(e);
        // The countdown starts after a failure too, not only after a sent code.
        RegisterActivity.getCountdownView(activity).start();
    }
}
