/*
 * Shows a screen with old, new and confirm password fields and posts a password update. Callers go
 * through start, which hands its arguments to DebugLogAspect; the advice then runs launchIntent,
 * which opens this screen. The commit button, or Done on the confirm field, checks the new
 * password's format and that both copies match. It then hides the keyboard and sends the old and
 * new password in an UpdatePasswordRequest. ResetCallback takes the reply and closes the screen
 * after a success tip.
 */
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

import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.UpdatePasswordRequest;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.shipping.DictUtils;

import com.hjq.widget.view.PasswordEditText;
import com.tordatro.fingershipowner.R;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import com.tordatro.fingershipowner.aop.DebugLogAspect;

import app.activity.bridge.PasswordResetTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 *    desc   : 密码重置
 */
public final class PasswordResetActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Static description of start's execution, built once in the static block and reused for every
     * call's join point.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("PasswordResetActivity.java", PasswordResetActivity.class);
        // Describes start as a method execution, with its three parameter types and names and a
        // void return, which the logging advice can read back.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.PasswordResetActivity", "android.content.Context:java.lang.String:java.lang.String", "context:phone:code", "", "void"), 39);
    }

    @DebugLog
    public static void start(Context context, String phone, String code) {
        try {
            // Packs the three arguments into a join point with no this or target object, since
            // start is static.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, phone, code});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The task holds the arguments plus the join point, so that proceeding inside the
            // advice can hand them on to launchIntent.
            ProceedingJoinPoint proceedingJoinPoint = new PasswordResetTask(new Object[]{context, phone, code, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // Reflection runs only on the first call; later calls reuse the annotation cached in
            // the static field.
            if (annotation == null) {
                annotation = PasswordResetActivity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // The advice decides when to proceed; any throwable raised there or in launchIntent
            // lands in the catch below.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // The throw keyword lets the compiler see that the method ends here, while the
            // original throwable, checked or not, propagates unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so a checked
        // exception escapes without a throws clause or a wrapper.
        throw (T) thrown;
    }

    /**
     * Callers pass a phone and a code as extras. Screens outside an Activity need
     * FLAG_ACTIVITY_NEW_TASK, or startActivity fails. An Activity caller keeps the screen in its
     * own task.
     */
    // The body of start(..): PasswordResetTask runs it inside the @DebugLog advice.
    public static final void launchIntent(Context context, String phone, String code, JoinPoint joinPoint) {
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
    public int getLayoutId() {
        return R.layout.password_reset_activity;
    }

    @Override
    public void initView() {
        oldPasswordInput = findViewById(R.id.et_password_old);
        passwordInput = findViewById(R.id.et_password_reset_password1);
        confirmPasswordInput = findViewById(R.id.et_password_reset_password2);
        commitButton = findViewById(R.id.btn_password_reset_commit);

        setOnClickListener(commitButton);
        confirmPasswordInput.setOnEditorActionListener(this);

        // Registers the three fields with the commit button as the main view; onEditorAction
        // submits only while that button is enabled.
        InputTextManager.with(this)
                .addView(oldPasswordInput)
                .addView(passwordInput)
                .addView(confirmPasswordInput)
                .setMain(commitButton)
                .build();
    }

    @Override
    public void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == commitButton) {
            // Format is checked before the match, so input that is both invalid and mismatched
            // gets the invalid message and both new-password fields are cleared.
            if (!DictUtils.isValidPassword(passwordInput.getText().toString())) {
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                passwordInput.setText(null);
                confirmPasswordInput.setText(null);
                toast(R.string.common_password_input_invalid);
                return;
            }

            // A valid but mismatched pair shakes both fields and keeps their text, so the user can
            // correct one copy.
            if (!passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                passwordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordInput.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));

                toast(R.string.common_password_input_unlike);
                return;
            }
            // The keyboard is hidden only after both checks pass, so it stays open while the user
            // fixes the input.
            hideKeyboard(getCurrentFocus());

            // Only the old and new password are sent, because the confirm field served the local
            // match check. The activity is both the owner and the listener given to ResetCallback.
            EasyHttp.post(this)
                    .api(new UpdatePasswordRequest()
                            .setOldPassword(StringUtils.getString(oldPasswordInput.getText().toString()))
                            .setNewPassword(passwordInput.getText().toString()))
                    .request(new ResetCallback(this, this));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Submits only on Done and only while the button is enabled, the same path as a tap.
        // Returning true consumes the action, and false leaves it to the system.
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            onClick(commitButton);
            return true;
        }
        return false;
    }
}
