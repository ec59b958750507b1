package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.ui.dialog.ResultDialog;

import e.k.b.f_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;

/**
 * 重置密码回调
 */
public class ResetPasswordCallback extends a_2<HttpData<Void>> {

    private final PasswordForgetActivity activity;
    public ResetPasswordCallback(PasswordForgetActivity activity,e_2 lifecycle) {
        super(lifecycle);
        this.activity=activity;
    }

    @Override
    public void L(HttpData<Void> result) {
        // The dialog is given a duration of 2000 ms. The lambda passed to n() finishes the
        // activity.
        new ResultDialog.Builder(activity.getActivity())
                .setIcon(R.drawable.finish_ic)
                .setMessage(R.string.password_reset_success)
                .setDuration(2000)
                .n(dialog -> closeActivity(dialog))
                .g0();
    }
    /**
     * The dialog argument is ignored; only the activity is finished.
     */
    private void closeActivity(f_2 dialog){
        activity.finish();
    }
}
