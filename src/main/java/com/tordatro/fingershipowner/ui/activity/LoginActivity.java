/*
 * Drives a phone-and-password login screen: the form is bound, pre-filled from launch extras and
 * MMKV, and its submit button sends a LoginRequest whose LoginCallback hands the login data to
 * onLoginSuccess. That method then sends a UserInfoRequest and routes by the returned status: it
 * may persist credentials to MMKV and open MainActivity, open a data-submission screen, show a
 * resubmission dialog or show a review notice. The views bound in Y1 and the mmkv instance set in
 * V1 are shared by every later step, so Y1 must have run before V1 touches the edit texts.
 * Keyboard show and hide events slide the body, wave and logo up and back with 300 ms animations,
 * and a separate result path starts ScanLiveActivity from a scan.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.widget.view.SubmitButton;
import com.huawei.hms.ml.scan.HmsScan;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.base.BaseActivity;
import net.sydalor.HttpData;
import app.api.request.DeviceTokenRequest;
import app.api.request.LoginRequest;
import app.api.request.UserInfoRequest;
import com.tordatro.fingershipowner.http.response.ResponseData;
import com.tordatro.fingershipowner.http.response.UserInfo;
import com.tordatro.fingershipowner.manager.InputWatcher;
import app.shipping.KeyboardHeightObserver;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import e.k.d.g_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.k.d.r.e_2;

import f.b.g.p0;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends BaseActivity
        implements KeyboardHeightObserver.KeyboardListener,
                   TextView.OnEditorActionListener {

    private ImageView logoImage;
    private ImageView waveImage;

    private TextView remarkText;
    private LinearLayout logoLayout;
    private ViewGroup bodyLayout;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private View forgetView;
    private SubmitButton submitButton;
    private View otherLoginLayout;
    private View qqIcon;
    private View wechatIcon;
    private AppCompatTextView registerText;

    private final float minScale = 0.8f;
    /**
     * Shared by every animator in onKeyboardShown and onKeyboardHidden; ObjectAnimator and
     * AnimatorSet read it as milliseconds, so each slide or scale lasts 300 ms.
     */
    private final int animDuration = 300;
    /**
     * Assigned at the start of V1 and read by parseUserType, onLoginSuccess and getMmkv; anything
     * that reaches it before V1 runs sees null.
     */
    private MMKV mmkv;
    /**
     * Stays 0, the int default, unless parseUserType finds a matching entry; it is passed
     * unchanged to RegisterActivity.start.
     */
    private int userType;

    @Override
    public int T1() {
        return R.layout.login_activity;
    }

    @Override
    public void V1() {
        // Must come before parseUserType, which reads the websiteUserType entry through this
        // field.
        mmkv = MMKV.defaultMMKV();
        parseUserType();
        // Both extras must pass p0.k0 before either field is filled, so a launch that carries only
        // one of account or password leaves both fields untouched.
        if (p0.k0(j("account")) && p0.k0(j("password"))) {
            phoneEdit.setText(j("account"));
            passwordEdit.setText(j("password"));
        }

        // This runs after the extras block, so when both apply, the stored account replaces the
        // phone taken from the extras while the extras' password stays; focus then moves to the
        // password field.
        if (p0.k0(mmkv.decodeString("account", ""))) {
            String phone = mmkv.decodeString("account", "");
            phoneEdit.setText(phone);
            passwordEdit.requestFocus();
        }

        // Keyboard observation is not attached directly here but handed to s0 together with 500.
        s0(() -> {
            observeKeyboard();
        }, 500);

    }

    /**
     * Scans the JSON array stored under websiteUserType and sets userType from the value of every
     * element whose text is 船队, so the last match wins; for example [{"text":"船队","value":"3"}]
     * gives 3. A JSONException from parsing or from a missing key is printed and stops the scan,
     * keeping whatever userType was set before it.
     */
    private void parseUserType() {
        try {
            if (p0.k0(mmkv.decodeString("websiteUserType"))) {
                JSONArray jsonArray = new JSONArray(mmkv.decodeString("websiteUserType"));
                int jsonArrayLength = jsonArray.length();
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

    private void observeKeyboard() {
        // Registers this activity as the listener, so onKeyboardShown and onKeyboardHidden receive
        // the keyboard events.
        KeyboardHeightObserver.attach(this)
                .setListener(this);
    }

    @Override
    public void Y1() {
        // Every view field is bound here; V1, the keyboard callbacks and onClick all dereference
        // these fields and need this method to have run first.
        logoImage = findViewById(R.id.iv_login_logo);
        waveImage = findViewById(R.id.iv_login_wave);
        remarkText = findViewById(R.id.tv_login_remark);
        logoLayout = findViewById(R.id.ll_login_logo);
        bodyLayout = findViewById(R.id.ll_login_body);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);
        forgetView = findViewById(R.id.tv_login_forget);
        submitButton = findViewById(R.id.btn_login_commit);
        otherLoginLayout = findViewById(R.id.ll_login_other);
        qqIcon = findViewById(R.id.iv_login_qq);
        wechatIcon = findViewById(R.id.iv_login_wechat);
        registerText = findViewById(R.id.tv_login_register);

        l(forgetView, submitButton, qqIcon, wechatIcon, registerText);
        // Only the password field gets the editor listener, so the IME done action submits from
        // there but not from the phone field.
        passwordEdit.setOnEditorActionListener(this);

        // Both inputs and the submit button are registered with one InputWatcher before start is
        // called.
        InputWatcher.with(this)
                .addInput(phoneEdit)
                .addInput(passwordEdit)
                .setSubmitButton(submitButton)
                .start();

        // The agreement text is set only once the remark view has been bound above.
        showRemark();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is read; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 从data中获取HmsScan返回值。
            if (requestCode == 101) {
                // The value under SCAN_RESULT is used only when it is an HmsScan with a non-empty
                // original value, and that raw value is then passed to ScanLiveActivity.
                Parcelable obj = data.getParcelableExtra("SCAN_RESULT");
                if (obj instanceof HmsScan) {
                    if (!TextUtils.isEmpty(((HmsScan) obj).getOriginalValue())) {
                        ScanLiveActivity.start(this, ((HmsScan) obj).getOriginalValue());
                    }
                }
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields, so a click from any other view
        // does nothing here.
        if (view == forgetView) {

            // 忘记密码
            i0(PasswordForgetActivity.class);

        } else if (view == submitButton) {

            // 隐藏键盘
            u(getCurrentFocus());

            // Phone and password are sent exactly as typed, with no trimming or local checks, and
            // the activity is passed twice into LoginCallback: once as its owner and once as its
            // e_2 listener.
            h_2.j(this)
                    .e(new LoginRequest()
                            .setPhone(phoneEdit.getText().toString())
                            .setPassword(passwordEdit.getText().toString()))
                    .F(new LoginCallback(this, this));

        } else if (view == registerText) {

            // 注册
             RegisterActivity.start(this, userType,phoneEdit.getText().toString(), passwordEdit.getText().toString(), (phone, password) -> fillAndSubmit(phone, password));

        }

    }

    /**
     * Target of the lambda that onClick passes to RegisterActivity.start: whenever that lambda is
     * invoked, the phone and password it receives are filled into the form and submitted through
     * fillCredentials.
     */
    public void fillAndSubmit(String phone, String password) {
        fillCredentials(phone, password);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME done submits only while submitButton is enabled, and returning true consumes the
        // action; otherwise false leaves the action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled()) {
            onClick(submitButton);
            return true;
        }
        return false;
    }

    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @DebugLog
    public static void start(Context context, String phone, String password) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Stored under the same account and password keys that V1 passes to j when it fills the
        // form.
        intent.putExtra("account", phone);
        intent.putExtra("password", password);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private SpannableString buildAgreementText() {
        // 需要显示的字符串
        String userAgreementStr = "登录即视为同意";
        String agreementText = "《用户服务协议》";
        String andText = "和";
        String privacyAgreementText = "《隐私政策》";
        String targetStr = userAgreementStr + agreementText + andText + privacyAgreementText;

        // The prefix is 7 characters, the agreement title 8, the conjunction 1 and the privacy
        // title 6, giving 22 in all. The agreement span is therefore [7, 15), ending at the index
        // of 和, and the privacy span is [16, 22). This relies on 和 not occurring earlier in the
        // string.
        int agreementTextStart = targetStr.indexOf(agreementText);
        int agreementTextEnd = targetStr.indexOf(andText);

        int privacyAgreementTextStart = targetStr.indexOf(privacyAgreementText);
        int privacyAgreementTextEnd = targetStr.length();


        // 第一个地方的《用户服务协议》
        ClickableSpan agreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(R0(), "http://www.portal.example/agreement.html",
                        "用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the paint's link color but turns off the underline that ClickableSpan
                // would otherwise draw.
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);
            }
        };

        // 第二个地方的《隐私政策》
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                BrowserActivity.start(R0(), "http://www.portal.example/privacy.html",
                        "隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // Each range carries a ClickableSpan and a ForegroundColorSpan with the same bounds, so
        // the tappable text and the colored text coincide.
        SpannableString string = new SpannableString(targetStr);
        // 设置字体点击
        string.setSpan(agreementClickableSpan, agreementTextStart, agreementTextEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(privacyClickableSpan, privacyAgreementTextStart, privacyAgreementTextEnd, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置字体前景色
        string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)),
                agreementTextStart,
                agreementTextEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        string.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.blue47B0FF)),
                privacyAgreementTextStart,
                privacyAgreementTextEnd,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    public void showRemark() {
        // 设置富文本显示
        remarkText.setText(buildAgreementText());
        // LinkMovementMethod routes taps on remarkText to the ClickableSpan ranges; without it the
        // spans render but do not respond.
        remarkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The keyboard height is ignored: the body, wave and logo all move up by the submit button's
     * height, for example 120 px for a 120 px button, and always start from 0 whatever their
     * current offset.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
// 将主体部分往上挪
        ObjectAnimator bodyAnimator
                = ObjectAnimator.ofFloat(bodyLayout,
                "translationY",
                0f,
                -submitButton.getHeight());
        bodyAnimator.setDuration(animDuration);
        bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bodyAnimator.start();

        // 将波浪往上挪
        ObjectAnimator waveAnimator
                = ObjectAnimator.ofFloat(waveImage,
                "translationY",
                0f,
                -submitButton.getHeight());
        waveAnimator.setDuration(animDuration);
        waveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        waveAnimator.start();
        // 将logo缩小一点
        logoLayout.setPivotX((float) logoLayout.getWidth() / 2);
        logoLayout.setPivotY((float) logoLayout.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "scaleX", 1f, 0.8f);

        ObjectAnimator scaleYObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "scaleY", 1f, 0.8f);

        ObjectAnimator translationYObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "translationY", 0f, -submitButton.getHeight());


        // The translation and both scales play together, so the logo shrinks and rises in one step
        // lasting animDuration.
        animatorSet.play(translationYObjectAnimator)
                .with(scaleXObjectAnimator)
                .with(scaleYObjectAnimator);

        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    /**
     * Each view animates from its current translationY back to 0, so a hide that arrives partway
     * through the show animation still ends at rest.
     */
    @Override
    public void onKeyboardHidden() {
// 将主体部分恢复下来
        ObjectAnimator bodyAnimator
                = ObjectAnimator.ofFloat(bodyLayout,
                "translationY",
                bodyLayout.getTranslationY(),
                0f);
        bodyAnimator.setDuration(animDuration);
        bodyAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bodyAnimator.start();

        // 将波浪恢复下来
        ObjectAnimator waveAnimator
                = ObjectAnimator.ofFloat(waveImage,
                "translationY",
                waveImage.getTranslationY(),
                0f);
        waveAnimator.setDuration(animDuration);
        waveAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        waveAnimator.start();
        // A logo that never moved is left alone, so it is not scaled up from 0.8 when it was never
        // shrunk.
        if (logoLayout.getTranslationY() == 0) {
            return;
        }
        // 将logo恢复一点
        logoLayout.setPivotX((float) logoLayout.getWidth() / 2);
        logoLayout.setPivotY((float) logoLayout.getHeight());

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator scaleXObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "scaleX", 0.8f, 1f);

        ObjectAnimator scaleYObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "scaleY", 0.8f, 1f);

        ObjectAnimator translationYObjectAnimator =
                ObjectAnimator.ofFloat(logoLayout,
                        "translationY", logoLayout.getTranslationY(), 0f);

        animatorSet.play(translationYObjectAnimator)
                .with(scaleXObjectAnimator)
                .with(scaleYObjectAnimator);

        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    /**
     * Moves the cursor to the end of the password, then calls onClick directly, so the login
     * request goes out without the enabled check that onEditorAction applies.
     */
    private void fillCredentials(String phone, String password) {
        phoneEdit.setText(phone);
        passwordEdit.setText(password);
        passwordEdit.requestFocus();
        passwordEdit.setSelection(passwordEdit.getText().length());
        onClick(submitButton);
    }

    /**
     * Runs after LoginCallback has received the login data. The status and ids used for routing
     * come from the UserInfoRequest response, while the token, name, avatar, userId and account
     * come from the earlier login data.
     */
    private void onLoginSuccess(ResponseData data) {

        h_2.j(this)
                .e(new UserInfoRequest())
                .F(new a_2<HttpData<UserInfo>>(this) {
                    @Override
                    public void l0(Call call) {

                    }

                    @Override
                    public void L(HttpData<UserInfo> response) {
                        // The submit button's H call is scheduled through s0 with 1000 on every
                        // successful user-info response, whichever status branch follows.
                        LoginActivity.this.s0(() -> {
                            resetButton();
                        }, 1000);
                        // customerId and status pass through p0.W and are stored before any
                        // branching, so they reach MMKV even when the status matches no branch.
                        g_2.f().a("token", data.getToken());
                        mmkv.encode("driverId", p0.W(response.getData().customerId));
                        mmkv.encode("customerStatus", p0.W(response.getData().status));

                        // A status that fails p0.k0, or any value other than the four handled
                        // strings, falls through with no navigation and leaves only the scheduled
                        // H call.
                        if (p0.k0(response.getData().status)) {
                            // 1：进入首页，0：提交资料，2：资料被驳回，3：资料审核中
                            if (response.getData().status.equals("1")) {

                                // The account saved here is the one V1 pre-fills on the next
                                // launch.
                                mmkv.encode("token", data.getToken());
                                mmkv.encode("name", data.getName());
                                mmkv.encode("avatar", data.getAvatar());
                                mmkv.encode("userId", data.getUserId());
                                mmkv.encode("account", data.getAccount());
                                g_2.f().b("token", data.getToken());
                                // A stored push token is reused. Otherwise PushAgent is started
                                // and its registration id is stored under push_device_token, then
                                // submitted, so later logins take the first path.
                                if (p0.k0(mmkv.decodeString("push_device_token"))) {
                                    submitDeviceToken(mmkv.decodeString("push_device_token"));
                                } else {
                                    PushAgent.getInstance(LoginActivity.this).onAppStart();
                                    String deviceToken = PushAgent.getInstance(LoginActivity.this).getRegistrationId();
                                    e.g.a.h_2.g("deviceToken===" + p0.X(deviceToken, "没有deviceToken"));
                                    mmkv.encode("push_device_token", deviceToken);
                                    submitDeviceToken(deviceToken);
                                }
                                // Navigation is scheduled right after the device token request is
                                // sent, not after that request completes.
                                LoginActivity.this.s0(() -> goToMain(), 1000);

                            } else if (response.getData().status.equals("0")) {

                                // 进入资料提交页面
                                if (p0.k0(p0.W(response.getData().user_category))) {
                                    // user_category must pass p0.k0 after p0.W before it is parsed
                                    // as an int for UserDataSubmitActivity; otherwise the error
                                    // text goes to Y and nothing opens.
                                    UserDataSubmitActivity.start(LoginActivity.this,
                                            Integer.parseInt(response.getData().user_category));
                                } else {
                                    LoginActivity.this.Y("丢失用户主体类型，数据出现错误！");
                                }
                                // A is called on the submit button in this branch whether or not
                                // the submission screen opened.
                                getSubmitButton(LoginActivity.this).A();

                            } else if (response.getData().status.equals("2")) {
                                // The dialog's a callback repeats the status 0 user_category
                                // check, so the submission screen opens only when a is invoked; A
                                // runs immediately either way.
                                new e.n.b.b_2.b_3(LoginActivity.this)
                                        .Y(true)
                                        .p("提示", "您的资料未通过审核，是否重新提交资料？", new e.n.b.f.c_2() {
                                            @Override
                                            public void a() {
                                                if (p0.k0(p0.W(response.getData().user_category))) {
                                                    UserDataSubmitActivity.start(LoginActivity.this,
                                                            Integer.parseInt(response.getData().user_category));
                                                } else {
                                                    LoginActivity.this.Y("丢失用户主体类型，数据出现错误！");
                                                }
                                            }
                                        })
                                        .f0();
                                getSubmitButton(LoginActivity.this).A();
                            } else if (response.getData().status.equals("3")) {
                                // Status 3 persists the same five login fields as status 1 but
                                // skips the device token step before scheduling MainActivity.
                                LoginActivity.this.Y("您的资料正在审核中");
                                mmkv.encode("token", data.getToken());
                                mmkv.encode("name", data.getName());
                                mmkv.encode("avatar", data.getAvatar());
                                mmkv.encode("userId", data.getUserId());
                                mmkv.encode("account", data.getAccount());
                                g_2.f().b("token", data.getToken());
                                LoginActivity.this.s0(() -> goToMainAfterReview(), 1000);

                            }
                        }
                    }

                    @Override
                    public void K0(Exception e) {
                        // On failure only E with 3000 is scheduled; nothing is stored and no
                        // navigation happens.
                        super.K0(e);
                        LoginActivity.this.s0(() -> {
                            restoreButton();
                        }, 1000);
                    }

                    @Override
                    public void Y0(Call call) {

                    }

                    private void restoreButton() {
                        getSubmitButton(LoginActivity.this).E(3000);
                    }

                    private void resetButton() {
                        getSubmitButton(LoginActivity.this).H();
                    }

                    // Both navigation helpers open MainActivity from R0() and finish this screen,
                    // so back navigation does not return to login.
                    private void goToMain() {
                        MainActivity.start(LoginActivity.this.R0());
                        LoginActivity.this.finish();
                    }

                    private void goToMainAfterReview() {
                        MainActivity.start(LoginActivity.this.R0());
                        LoginActivity.this.finish();
                    }

                });
    }

    /**
     * Sends the push token through h_2.f rather than the h_2.j used by the login and user-info
     * requests. Every callback is empty apart from super.K0, so the response is never read and a
     * failure does not change navigation.
     */
    private void submitDeviceToken(String deviceToken) {
        h_2.f(this)
                .e(new DeviceTokenRequest().setDeviceToken(deviceToken))
                .F(new a_2<HttpData<ResponseData>>(this) {
                    @Override
                    public void l0(Call call) {

                    }

                    @Override
                    public void Y0(Call call) {

                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void L(HttpData<ResponseData> data) {

                    }
                });
    }

    /**
     * This and the three static helpers below let LoginCallback reach this activity's private
     * state and methods through an explicit instance.
     */
    public static MMKV getMmkv(LoginActivity loginActivity) {
        return loginActivity.mmkv;
    }

    public static SubmitButton getSubmitButton(LoginActivity loginActivity) {
        return loginActivity.submitButton;
    }

    public static void submitDeviceTokenFor(LoginActivity loginActivity, String deviceToken) {
        loginActivity.submitDeviceToken(deviceToken);
    }

    public static void dispatchLoginSuccess(LoginActivity loginActivity, ResponseData data) {
        loginActivity.onLoginSuccess(data);
    }

    /**
     *    desc   : 登录接口的回调实现
     */
    public class LoginCallback extends a_2<HttpData<ResponseData>> {

        /**
         * The activity passed into the constructor is used for all access, rather than the
         * enclosing instance.
         */
        private final LoginActivity activity;

        public LoginCallback(LoginActivity loginActivity, e_2 listener) {
            super(listener);
            this.activity = loginActivity;
        }

        @Override
        public void K0(Exception e) {
            super.K0(e);
            // After a failed login, E with 3000 on the submit button is scheduled through the
            // activity's s0 with 1000.
            activity.s0(this::restoreButton, 1000);
        }

        @Override
        public void l0(Call call) {
            // l0 calls F on the submit button; no other hook in this class calls F.
            LoginActivity.getSubmitButton(activity).F();
        }

        @Override
        public void L(HttpData<ResponseData> data) {
            // 记录一下 token
            g_2.f()
                    .b("token", data.getData().getToken());

            // The token has already been passed to g_2's b; onLoginSuccess later passes it to a
            // and, for status 1 or 3, to b again.
            LoginActivity.dispatchLoginSuccess(activity, data.getData());
        }

        @Override
        public void Y0(Call call) {

        }

        private void restoreButton() {
            LoginActivity.getSubmitButton(activity).E(3000);
        }

    }
}
