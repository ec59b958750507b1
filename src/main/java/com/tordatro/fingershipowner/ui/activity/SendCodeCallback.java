/*
 * Handles a successful SMS code request by showing a "code sent" toast and starting the screen's
 * countdown. The top-level class serves PasswordForgetActivity and the nested Register class does
 * the same for RegisterActivity. Each reaches the private countdown through its activity's static
 * getCountdownView.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.tordatro.fingershipowner.R;
import net.sydalor.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

/**
 * 发送验证码回调
 */
public class SendCodeCallback extends HttpCallback<HttpData<Void>> {

    private final PasswordForgetActivity activity;

    public SendCodeCallback(PasswordForgetActivity activity,OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> result) {
        // Runs only on success, so the countdown never starts when the send fails.
        activity.toast(R.string.common_code_send_hint);
        //调用倒计时开始
        PasswordForgetActivity.getCountdownView(activity).start();
    }

    /**
     * Does the same as the outer class, but for the registration screen.
     */
    public static class Register extends HttpCallback<HttpData<Void>> {

        public final RegisterActivity activity;

        public Register(final RegisterActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        @Override
        public void onSucceed(HttpData<Void> data) {
            activity.toast(R.string.common_code_send_hint);
            RegisterActivity.getCountdownView(activity).start();
        }

        // A failed send is only reported (super.onFail): the countdown starts after a sent code
        // alone, as it does on the password-forget screen.
    }
}
