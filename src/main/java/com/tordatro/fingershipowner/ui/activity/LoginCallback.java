/*
 * Handles the login POST for Login2Activity. On start the submit button shows progress, on success
 * the returned token becomes a global request parameter and the login data goes to the activity's
 * status check, and on failure the button shows its error state after one second.
 */
package com.tordatro.fingershipowner.ui.activity;

import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.ResponseData;

import okhttp3.Call;

public class LoginCallback
        extends HttpCallback<HttpData<ResponseData>> {
    private final Login2Activity activity;

    public LoginCallback(final Login2Activity activity, OnHttpListener listener) {
        // The listener gets the default HttpCallback handling, while the activity serves the
        // button and the follow-up call.
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(final HttpData<ResponseData> data) {
        // The token is set globally before checkCustomerStatus sends the user info request.
        EasyConfig.getInstance().addParam("token", data.getData().getToken());

        // 判断该用户是否已通过审核，如果未通过就要重新提交资料等待重新审核
        Login2Activity.onLoginSuccess(activity,
                data.getData());
    }

    public void onStart(Call call) {
        Login2Activity.getSubmitButton(activity).showProgress();

    }

    @Override
    public void onEnd(Call call) {

    }

    @Override
    public void onFail(Exception e) {
        super.onFail(e);
        // The error shows one second later and lasts 3000 ms.
        activity.postDelayed(() -> {
            // 延迟 1000 ms 执行
            resetSubmitDelayed();
        }, 1000);
    }

    private void resetSubmitDelayed() {
        Login2Activity.getSubmitButton(activity).showError(3000);
    }
}
