/*
 * Runs the login screen. initView binds the fields, ties the submit button to the phone and
 * password inputs through InputTextManager, and turns the agreement checkbox label into two
 * tappable links; initData reads the user type and pre-fills the account. Submitting requires the
 * checkbox, then posts a login request whose LoginCallback passes the login data back through
 * onLoginSuccess to checkCustomerStatus. That method fetches user info and, by its status code,
 * saves the session and opens MainActivity, sends the user to resubmit profile data, or stays
 * here. The static start overloads wrap their launch in DebugLogAspect's around advice, and the
 * static accessors let LoginCallback reach private members.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.Nullable;

import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.ml.scan.HmsScan;
import com.tordatro.fingershipowner.R;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.HttpData;
import app.api.request.DeviceTokenRequest;
import app.api.request.LoginRequest;
import app.api.request.UserInfoRequest;
import com.tordatro.fingershipowner.http.response.UserInfo;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.activity.bridge.RegisterLoginListener;

import dev.utils.common.StringUtils;

import okhttp3.Call;

import com.elvishew.xlog.XLog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import app.activity.bridge.Login2LaunchTask;
import app.activity.bridge.Login2Task;

import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Login2Activity extends BaseActivity implements TextView.OnEditorActionListener {

    private static final int DELAY_TIME = 300;

    private AppCompatCheckBox rememberCheckBox;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View forgetView;
    private SubmitButton submitButton;
    private AppCompatTextView registerView;
    private final float scaleRatio = 0.8f;

    private final int delayMillis = DELAY_TIME;

    /**
     * Value taken from the stored "websiteUserType" list by parseUserType and passed to
     * RegisterActivity; it stays 0 when the list is absent, unparsable or has no matching entry.
     */
    private int userType;

    @Override
    public int getLayoutId() {
        return R.layout.login2_activity;
    }

    /**
     * Default MMKV instance, assigned in initData; it holds the saved account, session fields,
     * user-type list and push token, and other classes reach it through getKvStore.
     */
    private MMKV kvStore;

    @Override
    public void initView() {
        rememberCheckBox = findViewById(R.id.tv_login_remark);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        submitButton = findViewById(R.id.btn_login_commit);
        registerView = findViewById(R.id.tv_login_register);

        // The activity handles all three clicks in onClick, which compares the view against these
        // fields.
        setOnClickListener(forgetView, submitButton, registerView);
        // Lets the keyboard's Done action on the password field submit the form, see
        // onEditorAction.
        passwordEdit.setOnEditorActionListener(this);

        // The submit button is set as the main view linked to the two inputs; onEditorAction
        // checks its enabled state before submitting.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(passwordEdit)
                .setMain(submitButton)
                .build();

        setAgreementText();
    }

    @Override
    public void initData() {

        // Must be assigned before parseUserType and the account lookup below, because both read
        // from it.
        kvStore = MMKV.defaultMMKV();

        parseUserType();

        // Both extras must be non-empty, as startWithCredentials sends them; one alone is ignored.
        if (StringUtils.isNotEmpty(getString("account"))
                && StringUtils.isNotEmpty(getString("password"))) {
            // 获取传入的账号和密码
            phoneEdit.setText(getString("account"));
            passwordEdit.setText(getString("password"));
        }

        // Runs after the extras, so a saved account replaces one passed in while the passed
        // password stays; e.g. extras "111"/"abc" with saved account "222" leave "222" and "abc"
        // in the fields.
        if (StringUtils.isNotEmpty(kvStore.decodeString("account", ""))) {
            // 获取账号
            String account = kvStore.decodeString("account", "");
            phoneEdit.setText(account);
            // Focus moves to the password because only the account is restored.
            passwordEdit.requestFocus();
        }
    }

    private SpannableString buildAgreementText() {
        final String userAgreement = "《用户服务协议》";
        final String privacyPolicy = "《隐私政策》";
        // Builds "请勾选同意" (5 chars) + the 8-char agreement title + "和" + the 6-char policy title,
        // 20 chars in all.
        String registerText = "请勾选同意" + userAgreement + "和" + privacyPolicy;
        // 找到两个协议在字符串中的位置
        final int agreementStart = registerText.indexOf(userAgreement);
        // With that text the agreement span covers [5, 13), because the first "和" sits at index 13
        // right after the title, and the policy span covers [14, 20), up to the end of the string.
        final int agreementEnd = registerText.indexOf("和");
        final int policyStart = registerText.indexOf(privacyPolicy);
        final int policyEnd = registerText.length();
        SpannableString spannableString = new SpannableString(registerText);

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(Login2Activity.this.getContext(), "http://www.company.example/agreement.html", "用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Uses the paint's link color and drops the underline that ClickableSpan draws by
                // default.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(agreementSpan, agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BrowserActivity.start(Login2Activity.this.getContext(), "http://www.company.example/privacy.html", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        spannableString.setSpan(policySpan, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Blue foreground spans are laid over the same ranges as the two clickable spans.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), agreementStart, agreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)), policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public void setAgreementText() {
        rememberCheckBox.setText(buildAgreementText());
        // Without LinkMovementMethod the ClickableSpans get no touch events, and tapping the
        // titles would not open BrowserActivity.
        rememberCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 初始化用户类型
     */
    private void parseUserType() {
        try {
            // An absent or empty value skips parsing and leaves userType unchanged.
            if (StringUtils.isNotEmpty(kvStore.decodeString("websiteUserType"))) {
                JSONArray jsonArray = new JSONArray(kvStore.decodeString("websiteUserType"));
                int jsonArrayLength = jsonArray.length();
                // Every entry is scanned, so if several have the text "船队", the last one's value
                // wins; e.g. [{"text":"船队","value":"2"}] sets userType to 2.
                for (int i = 0; i < jsonArrayLength; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if ("船队".equals(jsonObject.getString("text"))) {
                        userType = Integer.parseInt(jsonObject.getString("value"));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fillAndSubmit(String phone, String password) {
        phoneEdit.setText(phone);
        passwordEdit.setText(password);
        passwordEdit.requestFocus();
        // Puts the cursor after the last character of the filled password.
        passwordEdit.setSelection(passwordEdit.getText().length());
        // Goes through the normal submit path, so the agreement checkbox must still be checked for
        // the login to be sent.
        onClick(submitButton);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == forgetView) {
            startActivity(PasswordForgetActivity.class);
            return;
        }

        if (view == submitButton) {
            // Submitting is refused until the agreement is accepted; reset restores the button so
            // it can be pressed again.
            if (!rememberCheckBox.isChecked()) {
                toast("请勾选同意《用户服务协议》和《隐私政策》！");
                submitButton.reset();
            } else {
                // Hides the keyboard of whichever view has focus before the request goes out.
                hideKeyboard(getCurrentFocus());

                // The activity is both the owner of the request and the listener given to
                // LoginCallback, which then handles progress, success and failure.
                EasyHttp.post(this)
                        .api(new LoginRequest()
                                .setUserName(phoneEdit.getText().toString())
                                .setPassword(passwordEdit.getText().toString()))
                        .request(new LoginCallback(Login2Activity.this, this));
            }
        } else if (view == registerView) {
            // Hands the current field text and userType to registration, with a
            // RegisterLoginListener bound to this activity.
            RegisterActivity.start(this, this.userType, phoneEdit.getText().toString(), passwordEdit.getText().toString(), new RegisterLoginListener(Login2Activity.this));
        }
    }

    /**
     * Sends the push device token with a GET request; start, end and success are ignored, and
     * failure only runs the default HttpCallback handling.
     */
    private void uploadDeviceToken(String deviceToken) {
        EasyHttp.get(this)
                .api(new DeviceTokenRequest().setDeviceToken(deviceToken))
                .request(new HttpCallback<HttpData<ResponseData>>(this) {

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSucceed(HttpData<ResponseData> data) {

                    }
                });
    }

    /**
     * Called with a successful login response; fetches user info and picks the next screen from
     * its status string.
     */
    private void checkCustomerStatus(final ResponseData loginData) {
        // 验证客户状态
        EasyHttp.post(this)
                .api(new UserInfoRequest())
                .request(new HttpCallback<HttpData<UserInfo>>(this) {

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The button shows its error state one second after the failure, for 3000
                        // ms.
                        postDelayed(() -> {
                            // 延迟 1000 ms 执行
                            resetSubmitDelayed();
                        }, 1000);
                    }

                    private void resetSubmitDelayed() {
                        submitButton.showError(3000);
                    }

                    private void resetSubmit() {
                        submitButton.showSucceed();
                    }

                    @Override
                    public void onSucceed(HttpData<UserInfo> response) {
                        // Scheduled for every successful response, whatever the status value.
                        postDelayed(() -> {
                            // 延迟 1000 ms 执行
                            resetSubmit();
                        }, 1000);
                        /**
                         * 0：未完成资料
                         * 1：正常进入
                         * 2：审核失败
                         * 3：正在审核中
                         */
                        EasyConfig.getInstance().addHeader("token", loginData.getToken());

                        // The customer id is saved under "driverId" and the status under
                        // "customerStatus" before any branching, so both are stored for every
                        // status, unknown ones included.
                        kvStore.encode("driverId", StringUtils.getString(response.getData().customerId));
                        kvStore.encode("customerStatus", StringUtils.getString(response.getData().status));
                        // An empty status, or one other than "0" to "3", saves nothing more and
                        // opens no screen.
                        if (StringUtils.isNotEmpty(response.getData().status)) {
                            if (response.getData().status.equals("1")) {
                                // Status "1": the session fields from the login response are
                                // saved, and the token becomes a global request parameter before
                                // MainActivity opens.
                                kvStore.encode("token", loginData.getToken());
                                kvStore.encode("name", loginData.getName());
                                kvStore.encode("avatar", loginData.getAvatar());
                                kvStore.encode("userId", loginData.getUserId());
                                kvStore.encode("account", loginData.getAccount());

                                EasyConfig.getInstance().addParam("token", loginData.getToken());

                                // A push token saved earlier is reused; otherwise the push agent
                                // is started and its registration id is read, saved and uploaded,
                                // so a later login can reuse it.
                                if (StringUtils.isNotEmpty(kvStore.decodeString("push_device_token"))) {
                                    uploadPushToken(Login2Activity.this, kvStore.decodeString("push_device_token"));
                                } else {
                                    PushAgent.getInstance(Login2Activity.this).onAppStart();
                                    String deviceToken = PushAgent.getInstance(Login2Activity.this).getRegistrationId();
                                    XLog.d("deviceToken===" + StringUtils.getString(deviceToken, "没有deviceToken"));
                                    kvStore.encode("push_device_token", deviceToken);
                                    uploadPushToken(Login2Activity.this, deviceToken);
                                }

                                // MainActivity opens one second later, and finish removes the
                                // login screen from the back stack.
                                postDelayed(() -> {
                                    // 延迟 1000 ms 执行
                                    openMainActivity();
                                }, 1000);
                            } else if (response.getData().status.equals("0")) {
                                // 0：未完成资料
                                if (StringUtils.isNotEmpty(StringUtils.getString(response.getData().user_category))) {
                                    UserDataSubmitActivity.start(Login2Activity.this,
                                            Integer.parseInt(response.getData().user_category));
                                } else {
                                    toast("丢失用户主体类型，数据出现错误！");
                                }

                                // The login screen stays open on this path, so the button is
                                // restored for another attempt.
                                submitButton.reset();

                            } else if (response.getData().status.equals("2")) {
                                // 2：审核失败
                                new XPopup.Builder(Login2Activity.this)
                                        .isDestroyOnDismiss(true)
                                        .asConfirm("提示", "您的资料未通过审核，是否重新提交资料？", new OnConfirmListener() {
                                            // Runs only when the user confirms the dialog.
                                            @Override
                                            public void onConfirm() {
                                                if (StringUtils.isNotEmpty(StringUtils.getString(response.getData().user_category))) {
                                                    UserDataSubmitActivity.start(Login2Activity.this,
                                                            Integer.parseInt(response.getData().user_category));
                                                } else {
                                                    toast("丢失用户主体类型，数据出现错误！");
                                                }
                                            }
                                        }).show();

                                // Restored right away, while the dialog is still showing.
                                submitButton.reset();

                            } else if (response.getData().status.equals("3")) {
                                // 3：正在审核中
                                toast("您的资料正在审核中");
                                // Status "3": the same session fields as status "1" are saved, but
                                // no push token is sent before MainActivity opens.
                                kvStore.encode("token", loginData.getToken());
                                kvStore.encode("name", loginData.getName());
                                kvStore.encode("avatar", loginData.getAvatar());
                                kvStore.encode("userId", loginData.getUserId());
                                kvStore.encode("account", loginData.getAccount());

                                EasyConfig.getInstance().addParam("token", loginData.getToken());
                                postDelayed(() -> {
                                    // 延迟 1000 ms 执行
                                    openMainActivityAfterReview();
                                }, 1000);
                            }
                        }
                    }
                });
    }

    /**
     * Same steps as openMainActivity, used on the under-review path.
     */
    private void openMainActivityAfterReview() {
        MainActivity.start(getContext());
        finish();
    }

    private void openMainActivity() {
        MainActivity.start(getContext());
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action submits, and only while the submit button is enabled; returning
        // true consumes the action, and false leaves other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled()) {
            // 模拟点击提交按钮
            onClick(submitButton);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Only request code 101 is handled: its result carries an HmsScan under "SCAN_RESULT",
            // and a non-empty raw value opens ScanLiveActivity.
            if (requestCode == 101) {
                Object obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj instanceof HmsScan) {
                    HmsScan hmsScan = (HmsScan) obj;
                    if (!TextUtils.isEmpty(hmsScan.getOriginalValue())) {
                        ScanLiveActivity.start(this, hmsScan.getOriginalValue());
                    }
                }
            }
        }
    }

    /**
     * Join point descriptors for the two start overloads, built once in the static block and
     * reused on every call.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static JoinPoint.StaticPart START_WITH_CREDENTIALS_JOIN_POINT;
    private static Annotation startAnnotation;
    private static Annotation startWithCredentialsAnnotation;

    static {
        // Describes the two public static start methods, the second with parameters context, phone
        // and password.
        Factory factory = new Factory("Login2Activity.java", Login2Activity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.Login2Activity", "android.content.Context", "context", "", "void"), 469);
        START_WITH_CREDENTIALS_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.Login2Activity", "android.content.Context:java.lang.String:java.lang.String", "context:phone:password", "", "void"), 483);
    }

    /**
     * Opens the login screen; Login2Task runs the body (startLogin) inside the @DebugLog advice.
     */
    @DebugLog
    public static void start(Context context) {
        try {
            // start is static, so the this and target slots are null and the only argument is the
            // context.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure carries the arguments and the join point so the aspect can proceed into
            // the method body.
            ProceedingJoinPoint proceedingJoinPoint = new Login2Task(new Object[]{context, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            // The annotation is read by reflection only on the first call; later calls reuse the
            // cached one.
            if (annotation == null) {
                annotation = Login2Activity.class.getDeclaredMethod("start", new Class[]{Context.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable from the advice or the body leaves this method unchanged, checked ones
            // included.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Opens the login screen with the phone and password filled in; Login2LaunchTask runs the
     * body (startWithCredentials) inside the @DebugLog advice.
     */
    @DebugLog
    public static void start(Context context, String phone, String password) {
        try {
            // The three arguments are packed into an array for the join point.
            JoinPoint joinPoint = Factory.makeJP(START_WITH_CREDENTIALS_JOIN_POINT, null, null, new Object[]{context, phone, password});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure holds context, phone, password and the join point, in that order.
            ProceedingJoinPoint proceedingJoinPoint = new Login2LaunchTask(new Object[]{context, phone, password, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startWithCredentialsAnnotation;
            if (annotation == null) {
                annotation = Login2Activity.class.getDeclaredMethod("start", new Class[]{Context.class, String.class, String.class}).getAnnotation(DebugLog.class);
                startWithCredentialsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }

    // The body of start(Context): Login2Task runs it inside the @DebugLog advice.
    public static final void startLogin(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, Login2Activity.class);

        // A non-Activity context, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 携带手机号码、登录密码
     */
    public static final void startWithCredentials(Context context, String phone, String password, JoinPoint joinPoint) {
        Intent intent = new Intent(context, Login2Activity.class);
        // These extras use the "account" and "password" keys that initData looks up.
        intent.putExtra("account", phone);
        intent.putExtra("password", password);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Lets LoginCallback drive this activity's private submit button.
     */
    public static SubmitButton getSubmitButton(Login2Activity activity) {
        return activity.submitButton;
    }

    /**
     * Continues the login with the customer status check; LoginCallback.onSucceed calls it.
     */
    public static void onLoginSuccess(Login2Activity activity, ResponseData loginData) {
        activity.checkCustomerStatus(loginData);
    }

    public static MMKV getKvStore(Login2Activity activity) {
        return activity.kvStore;
    }

    /**
     * Used by checkCustomerStatus to upload the push token.
     */
    public static void uploadPushToken(Login2Activity activity, String token) {
        activity.uploadDeviceToken(token);
    }

    /**
     * 自动登录
     */
    public void autoLogin(String account, String password) {
        // Fills both fields and submits them through onClick, so the agreement checkbox still
        // decides whether the request is sent.
        fillAndSubmit(account, password);
    }
}
