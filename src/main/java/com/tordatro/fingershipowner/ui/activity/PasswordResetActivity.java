package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.owner.core.aop.DebugLog;
import app.owner.core.aop.SingleClick;
import app.owner.core.base.BaseActivity;
import app.api.request.UpdatePasswordRequest;
import app.owner.core.manager.InputTextManager;
import app.shipping.DictUtils;

import com.hjq.widget.view.PasswordEditText;
import com.tordatro.fingershipowner.R;

import e.k.d.h_2;

import f.b.g.p0;

/**
 *    desc   : 密码重置
 */
public final class PasswordResetActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Callers pass a phone and a code as extras. Screens outside an Activity need
     * FLAG_ACTIVITY_NEW_TASK, or startActivity fails. An Activity caller keeps the screen in its
     * own task.
     */
    @DebugLog
    public static void start(Context context, String phone, String code) {
        Intent intent = new Intent(context, PasswordResetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private PasswordEditText oldPasswordInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button commitButton;

    @Override
    public int T1() {
        return R.layout.password_reset_activity;
    }

    @Override
    public void Y1() {
        oldPasswordInput = findViewById(R.id.et_password_old);
        passwordInput = findViewById(R.id.et_password_reset_password1);
        confirmPasswordInput = findViewById(R.id.et_password_reset_password2);
        commitButton = findViewById(R.id.btn_password_reset_commit);

        l(commitButton);
        confirmPasswordInput.setOnEditorActionListener(this);

        // InputTextManager ties the commit button to all three inputs, so the button's enabled
        // state follows their contents. onEditorAction relies on that state.
        InputTextManager.with(this)
                .addView(oldPasswordInput)
                .addView(passwordInput)
                .addView(confirmPasswordInput)
                .setMainView(commitButton)
                .build();
    }

    @Override
    public void V1() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            // The format check runs before the match check. An invalid new password clears both
            // fields, so the mismatch check never sees it.
            if (!DictUtils.isPassword(passwordInput.getText().toString())) {
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                passwordInput.setText(null);
                confirmPasswordInput.setText(null);
                D(R.string.common_password_input_invalid);
                return;
            }

            // On a mismatch both fields keep their text, so the user can correct just one.
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));

                D(R.string.common_password_input_unlike);
                return;
            }
            u(getCurrentFocus());

            // The old password goes through p0.W before sending, while the new one is sent as
            // typed. This activity serves as both the owner and the listener of ResetCallback.
            h_2.f(this)
                    .e(new UpdatePasswordRequest()
                            .setOldPassword(p0.W(oldPasswordInput.getText().toString()))
                            .setNewPassword(passwordInput.getText().toString()))
                    .F(new ResetCallback(this, this));
        }
    }

    /**
     * Done on the confirm field acts like tapping commit, but only while the button is enabled.
     * Returning false lets the keyboard handle the action itself.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
