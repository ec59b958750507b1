/*
 * Resets a forgotten password with an SMS code. The countdown view sends a code request for an
 * 11-character phone number, and SendCodeCallback starts the countdown once the send succeeds. The
 * commit button checks the phone, the code length and the password in that order, then sends them
 * in one reset request. ResetPasswordCallback shows a tip on success and finishes this screen when
 * the tip closes. The DONE key on the code field submits the form as if commit were tapped.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.SendMessageCodeRequest;
import app.api.request.UpdatePasswordByCodeRequest;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.shipping.DictUtils;

import com.hjq.http.EasyHttp;

/**
 *    忘记密码 => 短信验证码
 */
public final class PasswordForgetActivity extends BaseActivity
        implements TextView.OnEditorActionListener {

    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Private, so the callback classes reach it through getCountdownView.
     */
    private CountdownView countdownView;
    private Button commitButton;
    private PasswordEditText passwordInput;


    @Override
    public int getLayoutId() {
        return R.layout.password_forget_activity;
    }

    @Override
    public void initView() {
        phoneInput = findViewById(R.id.et_password_forget_phone);
        codeInput = findViewById(R.id.et_password_forget_code);
        countdownView = findViewById(R.id.cv_password_forget_countdown);
        commitButton = findViewById(R.id.btn_password_forget_commit);
        passwordInput = findViewById(R.id.et_password_forget_password);
        setOnClickListener(countdownView, commitButton);
        codeInput.setOnEditorActionListener(this);

        // Links the three inputs to commitButton through setMain; onEditorAction relies on the
        // button's enabled state that comes from here.
        InputTextManager.with(this)
                .addView(phoneInput)
                .addView(codeInput)
                .addView(passwordInput)
                .setMain(commitButton)
                .build();
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == countdownView) {
            // Only the length is checked, so any 11 characters pass this check.
            if (phoneInput.getText().toString().length() != 11) {
                phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            //隐藏键盘
            hideKeyboard(getCurrentFocus());
            //发送验证码请求
            EasyHttp.post(this)
                    .api(new SendMessageCodeRequest()
                            .setMobile(phoneInput.getText()
                                    .toString())
                            .setCodeType("1"))
                    .request(new SendCodeCallback(this, this));
        } else if (view == commitButton) {
            if (phoneInput.getText().toString().length() != 11) {
                phoneInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            // The expected code length comes from the sms_code_length integer resource, so
            // changing the code length needs only that resource.
            if (codeInput.getText().toString().length() != getResources().getInteger(R.integer.sms_code_length)) {
                codeInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_error_hint);
                return;
            }
            if (!DictUtils.isValidPassword(passwordInput.getText().toString())) {
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                // Only the password field is cleared on failure; the phone and the code stay as
                // entered.
                passwordInput.setText(null);
                toast(R.string.common_password_input_invalid);
                return;
            }
            EasyHttp.post(this)
                    .api(new UpdatePasswordByCodeRequest()
                            .setMobile(phoneInput.getText().toString())
                            .setCode(codeInput.getText().toString())
                            .setPwd(passwordInput.getText().toString())
                    )
                    .request(new ResetPasswordCallback(this,this));
        }
    }
    /**
     * A static accessor, so SendCodeCallback in this package can start the private countdown.
     */
    public static CountdownView getCountdownView(PasswordForgetActivity activity){
        return activity.countdownView;
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits on DONE only while commitButton is enabled, so the key follows the same gate as
        // a tap and then the same checks in onClick.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            //模拟点击提交按钮
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
