package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;

import e.k.d.r.a_2;
import e.k.d.r.e_2;

/**
 * 发送验证码回调
 */
public class SendCodeCallback extends a_2<HttpData<Void>> {

    private final PasswordForgetActivity activity;

    /**
     * The activity is passed both as the target and as the lifecycle argument.
     */
    public SendCodeCallback(PasswordForgetActivity activity,e_2 lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void L(HttpData<Void> result) {
        // The countdown starts only from this success callback, so a failed send does not start
        // it.
        activity.toast(R.string.common_code_send_hint);
        //调用倒计时开始
        PasswordForgetActivity.getCountdownView(activity).y();
    }
}
