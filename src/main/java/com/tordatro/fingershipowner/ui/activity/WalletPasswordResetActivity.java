/*
 * Lets the user change the wallet password from an old-password field and two new-password fields,
 * then closes the screen once the server accepts the change. initView wires the commit button and
 * the confirm field's Done action into onClick. onClick first passes through the SingleClickAspect
 * debounce in checkSingleClick, and only then runs onClick_aroundBody0. That method validates the
 * input and posts an UpdateWalletPasswordRequest whose ResetCallback shows a tips dialog and
 * finishes the activity when it is dismissed. start and onClick both rely on static join-point
 * parts that the static initializer fills in before either can run.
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

import com.hjq.widget.view.PasswordEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.aop.SingleClickAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.UpdateWalletPasswordRequest;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.shipping.DictUtils;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import java.lang.annotation.Annotation;

import org.aspectj.lang.Signature;

import timber.log.Timber;

import app.activity.bridge.WalletPasswordResetTask;

import com.hjq.base.BaseDialog;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.tordatro.fingershipowner.ui.dialog.TipsDialog;

import net.sydalor.HttpData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * describe：重置支付密码
 */
public final class WalletPasswordResetActivity extends BaseActivity implements TextView.OnEditorActionListener {
    @Override
    public int getLayoutId() {
        return R.layout.wallet_password_reset_activity;
    }

    @Override
    public void initData() {
    }

    /**
     * Binds the views and registers all three fields with InputTextManager, with commitButton as
     * the main view; onEditorAction checks commitButton.isEnabled(), so the keyboard path follows
     * the same enabled state as the button.
     */
    @Override
    public void initView() {
        commitButton=findViewById(R.id.btn_password_reset_commit);
        oldPasswordEdit=findViewById(R.id.et_password_old);
        passwordEdit=findViewById(R.id.et_password_reset_password1);
        confirmEdit=findViewById(R.id.et_password_reset_password2);

        setOnClickListener(commitButton);
        // Only the confirmation field gets the editor listener, so Done on the other two fields is
        // not routed to a submit.
        confirmEdit.setOnEditorActionListener(this);
        InputTextManager.with(this).addView(oldPasswordEdit).addView(passwordEdit).addView(confirmEdit).setMain(commitButton).build();

    }

    /**
     * Real click body, reached only after checkSingleClick lets the click through; views other
     * than commitButton are ignored. The format check runs before the match check, so an invalid
     * password is reported even when both fields agree. The old password is sent as typed, with no
     * local check.
     */
    private static final void onClick_aroundBody0(WalletPasswordResetActivity activity, View view, JoinPoint joinPoint) {
        if (view == activity.commitButton) {
            String password1 = activity.passwordEdit.getText().toString();
            String password2 = activity.confirmEdit.getText().toString();

            // On an invalid format both new-password fields shake and are cleared, and no request
            // is sent.
            if (!DictUtils.isValidWalletPassword(password1)) {
                activity.passwordEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.confirmEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.passwordEdit.setText(null);
                activity.confirmEdit.setText(null);
                activity.toast(R.string.common_wallet_password_input_invalid);
                return;
            }

            // On a mismatch the fields shake but keep their text, so the user can correct one of
            // them instead of retyping both.
            if (!password1.equals(password2)) {
                activity.passwordEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.confirmEdit.startAnimation(AnimationUtils.loadAnimation(activity.getContext(), R.anim.shake_anim));
                activity.toast(R.string.common_password_input_unlike);
                return;
            }
            activity.hideKeyboard(activity.getCurrentFocus());
            UpdateWalletPasswordRequest updateWalletPasswordRequest = new UpdateWalletPasswordRequest();
            // The new password is read again from passwordEdit; at this point it equals password1
            // because both checks above passed.
            updateWalletPasswordRequest.setOldPassword(StringUtils.getString(activity.oldPasswordEdit.getText().toString())).setNewPassword(activity.passwordEdit.getText().toString());
            // The activity is passed twice: as the activity that ResetCallback finishes, and as
            // the OnHttpListener given to HttpCallback's constructor.
            EasyHttp.post(activity).api(updateWalletPasswordRequest).request(new ResetCallback(activity, activity));
        }
    }


    /**
     * Returning true consumes the Done action after submitting; any other action, or Done while
     * the button is disabled, returns false and keeps the default editor handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && commitButton.isEnabled()) {
            onClick(commitButton);
            return true;
        }
        return false;
    }


    /**
     * The view fields stay null until initView runs, so onClick and onEditorAction depend on
     * initView having run first.
     */
    private Button commitButton;
    private PasswordEditText oldPasswordEdit;
    private EditText passwordEdit;
    private EditText confirmEdit;



    @DebugLog
    public static void start(Context context, String phone , String code ) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, new Object[]{context, phone, code});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, phone, code, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WalletPasswordResetTask(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = WalletPasswordResetActivity.class
                        .getDeclaredMethod("start", Context.class, String.class, String.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked throwables, such as NoSuchMethodException from the reflective
            // lookup, escape a method that declares none.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The StaticPart fields are assigned once by initJoinPoints in the static initializer; the
     * Annotation fields start null and are filled lazily by start and onClick.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private static /* synthetic */ Annotation ajc$anno$0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1 = null;
    private static /* synthetic */ Annotation ajc$anno$1;



    /**
     * Puts phone and code as extras. A context that is not an Activity gets
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from outside an
     * activity task.
     */
    public static final void launch(Context context, String phone , String code, JoinPoint joinPoint ) {
        Intent intent = new Intent(context, WalletPasswordResetActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // Ignores a repeated click on the same method within the configured interval
    private static final void checkSingleClick(WalletPasswordResetActivity activity, View view, JoinPoint joinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
        long mLastClickTime;


        Signature signature = (org.aspectj.lang.reflect.MethodSignature) proceedingJoinPoint.getSignature();
        // The debounce key is the declaring type and method name plus each argument's toString,
        // e.g. "…WalletPasswordResetActivity.onClick(<view>)", so repeated clicks on the same view
        // produce the same key.
        StringBuilder stringBuilder = new StringBuilder((signature.getDeclaringType().getName() + "." + signature.getName()));
        stringBuilder.append("(");
        Object[] args = proceedingJoinPoint.getArgs();
        int i = 0;
        int length = args.length;
        while (i < length) {
            Object obj = args[i];
            if (i == 0) {
                stringBuilder.append(obj);
            } else {
                stringBuilder.append(", ").append(obj);
            }
            i++;
        }
        String key = stringBuilder.append(")").toString();
        long currentTimeMillis = System.currentTimeMillis();
        mLastClickTime= SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect);
        // A click is dropped only when it is both inside the interval and carries the same key.
        // For example, with value 1000, a last click at 10000 and now 10500, a same-view click is
        // dropped because 500 < 1000, while a click on a different view proceeds.
        if ((currentTimeMillis - mLastClickTime < ((long) singleClick.value()) && key.equals(SingleClickAspect.ajc$inlineAccessFieldGet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect)))) {
            Timber.tag("SingleClick");
            Timber.i("%s 毫秒内发生快速点击：%s", singleClick.value(), key);
            return;
        }
        // The last time and key live on the aspect singleton from aspectOf(), so they are shared
        // by every method that uses this check, not only by this activity.
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTime(singleClickAspect,currentTimeMillis);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_tordatro_fingershipowner_aop_SingleClickAspect$com_tordatro_fingershipowner_aop_SingleClickAspect$mLastTag(singleClickAspect,key);
        onClick_aroundBody0(activity, view, proceedingJoinPoint);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, view);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = ajc$anno$1;
            if (annotation == null) {
                annotation = WalletPasswordResetActivity.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                ajc$anno$1 = annotation;
            }
            checkSingleClick(this, view, joinPoint, singleClickAspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Creates the AspectJ join points for start and onClick
    private static  void initJoinPoints() {

        // The factory records the source file and this class; the two static parts describe the
        // start and onClick signatures that the join points in those methods are built from.
        Factory factory = new Factory("WalletPasswordResetActivity.java", WalletPasswordResetActivity.class);
        ajc$tjp_0 =factory.makeSJP("method-execution",factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.WalletPasswordResetActivity", "android.content.Context:java.lang.String:java.lang.String", "context:phone:code", "", "void"), 39);

        ajc$tjp_1 =factory.makeSJP("method-execution",factory.makeMethodSig("1", "onClick", "com.tordatro.fingershipowner.ui.activity.WalletPasswordResetActivity", "android.view.View", "view", "", "void"), 93);


    }
    static {
        // Runs at class load, so ajc$tjp_0 and ajc$tjp_1 are set before start or onClick can build
        // a join point from them.
        initJoinPoints();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so the
        // original throwable is rethrown unchanged; the declared return type only lets callers
        // write "throw rethrow$(…)", and the method never returns.
        throw (T) thrown;
    }

    /**
     * Holds a strong reference to the activity for as long as the request callback is alive.
     */
    public static class ResetCallback extends HttpCallback<HttpData<Void>> {
        public final WalletPasswordResetActivity activity;

        public ResetCallback(final WalletPasswordResetActivity activity, OnHttpListener listener) {
            super(listener);
            this.activity = activity;
        }

        /**
         * The dialog argument is ignored; only the activity is finished.
         */
        private void finishActivity(BaseDialog item) {
            activity.finish();
        }

        @Override
        public void onSucceed(HttpData<Void> result) {

            // The dialog is built on the activity's context, so it is shown before the activity
            // finishes; the Void result body is never read.
            final TipsDialog.Builder builder = new TipsDialog.Builder(activity.getContext());
            // The activity is finished only from the callback passed to addOnDismissListener, not
            // directly after the dialog is shown.
            builder.setIcon(R.drawable.finish_ic).setMessage(R.string.password_reset_success).setDuration(2000).addOnDismissListener(item -> finishActivity(item)).show();
        }
    }
}
