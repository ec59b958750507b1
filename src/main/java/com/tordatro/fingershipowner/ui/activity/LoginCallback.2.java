package com.tordatro.fingershipowner.ui.activity;

import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.ResponseData;

import e.k.d.g_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;

import okhttp3.Call;

/**
 *    desc   : 登录接口的回调实现
 */
public class LoginCallback extends a_2<HttpData<ResponseData>> {

    private final LoginActivity activity;

    /**
     * The listener goes to a_2. The activity is kept for the submit button and for dispatching
     * success.
     */
    public LoginCallback(LoginActivity loginActivity, e_2 listener) {
        super(listener);
        this.activity = loginActivity;
    }

    @Override
    public void K0(Exception e) {
        super.K0(e);
        // The button is restored 1000 ms after the failure, the same delay as the user-info
        // failure path in LoginActivity.
        activity.s0(this::restoreButton, 1000);
    }

    @Override
    public void l0(Call call) {
        LoginActivity.getSubmitButton(activity).F();
    }

    @Override
    public void L(HttpData<ResponseData> data) {
        // 记录一下 token
        g_2.f()
                .b("token", data.getData().getToken());

        // Assumes data.getData() is non-null; onLoginSuccess then requests user info.
        LoginActivity.dispatchLoginSuccess(activity, data.getData());
    }

    @Override
    public void Y0(Call call) {

    }

    private void restoreButton() {
        LoginActivity.getSubmitButton(activity).E(3000);
    }

}
