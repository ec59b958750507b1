package com.tordatro.fingershipowner.ui.activity;

import e.k.d.g_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;
import net.sydalor.HttpData;
import e.o.a.e.e.ResponseData;

import okhttp3.Call;

/**
 * Login request callback; it keeps the activity so success can go on to the status check.
 */
public class LoginCallback
        extends a_2<HttpData<ResponseData>> {
    private final Login2Activity activity;

    public LoginCallback(final Login2Activity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void L(final HttpData<ResponseData> data) {
        // Status routing happens only once the user-info request returns.
        g_2.f().b("token", data.getData().getToken());

        // 判断该用户是否已通过审核，如果未通过就要重新提交资料等待重新审核
        Login2Activity.onLoginSuccess(activity,
                data.getData());
    }

    public void l0(Call call) {
        Login2Activity.getSubmitButton(activity).F();

    }

    @Override
    public void Y0(Call call) {

    }

    @Override
    public void K0(Exception e) {
        super.K0(e);
        // The button call runs 1000 ms after the error, not at once.
        activity.postDelayed(() -> {
            // 延迟 1000 ms 执行
            resetSubmitDelayed();
        }, 1000);
    }

    private void resetSubmitDelayed() {
        Login2Activity.getSubmitButton(activity).E(3000);
    }
}
