/*
 * Collects a phone number, SMS code, name, user category and a password typed twice, checks them
 * locally in a fixed order, and posts them to the register API. Callers enter through start, whose
 * body runs inside the DebugLog advice and launches this screen for a result. The category list is
 * rebuilt from a JSON array cached in MMKV under websiteUserCateGory, and the chosen entry's value
 * is kept in userType, while initialUserType comes from the launch extra. On success the screen
 * waits, shows success, waits again, then returns the phone and password in the result intent,
 * which startForResult hands to the OnRegisterListener.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseActivity;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.SingleClick;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.manager.InputTextManager;
import app.api.request.RegisterRequest;
import app.api.request.SendMessageCodeRequest;
import net.sydalor.HttpData;
import com.tordatro.fingershipowner.http.response.TypeBean;
import app.shipping.DictUtils;
import com.tencent.mmkv.MMKV;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.activity.bridge.RegisterTask;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class RegisterActivity extends com.tordatro.fingershipowner.app.BaseActivity
        implements TextView.OnEditorActionListener {

    /**
     * Extra keys shared by the launch intent and the result intent; startForResult reads the
     * result back with the same PHONE_KEY and PASSWORD_KEY, so renaming one side breaks the round
     * trip.
     */
    private static final String USER_TYPE_KEY = "userType";
    private static final String PHONE_KEY = "phone";
    private static final String PASSWORD_KEY = "password";

    private EditText phoneEdit;
    private CountdownView countdownView;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private SubmitButton submitButton;
    private AppCompatTextView categoryView;
    private AppCompatEditText nameEdit;
    private BasePopupView categoryPopup;
    /**
     * Assigned in initData; loadUserCategories reads it, so that method must not run before
     * initData.
     */
    private MMKV kv;
    /**
     * Parsed from the selected category's value string; stays null until a non-empty category list
     * is loaded, and is sent as the user category.
     */
    private Integer userType;
    /**
     * Read from the launch extra in initData and sent unchanged as the user type.
     */
    private Integer initialUserType;

    /**
     * Static description of start, built once in the static block and reused on every call to
     * describe the intercepted method.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    /**
     * Cache for start's DebugLog annotation, so reflection runs on the first call only.
     */
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.RegisterActivity", "com.hjq.base.BaseActivity:int:java.lang.String:java.lang.String:com.tordatro.fingershipowner.ui.activity.RegisterActivity$OnRegisterListener", "activity:userType:phone:password:listener", "", "void"), 75);
    }

    /**
     * Opens the register screen for a result: the listener hears the phone and password that
     * were registered.
     */
    @DebugLog
    public static void start(BaseActivity activity, int userType, String phone,
                             String password, OnRegisterListener listener) {
        try {
            // Packs the arguments, with userType boxed, into the join point the advice sees.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, Conversions.intObject(userType), phone, password, listener});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // RegisterTask carries the same arguments plus the join point, so the advice can
            // proceed into startForResult.
            ProceedingJoinPoint proceedingJoinPoint = new RegisterTask(new Object[]{activity, Conversions.intObject(userType), phone, password, listener, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                // The parameter types must match start's signature exactly, or getDeclaredMethod
                // throws NoSuchMethodException, which the catch rethrows.
                annotation = RegisterActivity.class.getDeclaredMethod("start", new Class[]{BaseActivity.class, int.class, String.class, String.class, OnRegisterListener.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    // The body of start(..): RegisterTask runs it inside the @DebugLog advice.
    public static final void startForResult(BaseActivity activity, int userType, String phone,
                             String password, OnRegisterListener listener, JoinPoint joinPoint) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra(USER_TYPE_KEY, userType);
        intent.putExtra(PHONE_KEY, phone);
        intent.putExtra(PASSWORD_KEY, password);
        activity.startActivityForResult(intent, (resultCode, data) -> {
            // A result without data reports neither callback, not even onCancel.
            if (listener == null || data == null) {
                return;
            }
            // RESULT_OK is set only on submitRegister's success path and reports the phone and
            // password; any other code that arrives with data calls onCancel.
            if (resultCode == RESULT_OK) {
                listener.onRegistered(
                        data.getStringExtra(PHONE_KEY),
                        data.getStringExtra(PASSWORD_KEY));
            } else {
                listener.onCancel();
            }
        });
    }

    // Lets SendCodeCallback restart the countdown after a code request
    public static CountdownView getCountdownView(RegisterActivity activity) {
        return activity.countdownView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_register_phone);
        countdownView = findViewById(R.id.cv_register_countdown);
        codeEdit = findViewById(R.id.et_register_code);
        passwordEdit = findViewById(R.id.et_register_password1);
        confirmPasswordEdit = findViewById(R.id.et_register_password2);
        submitButton = findViewById(R.id.btn_register_commit);
        categoryView = findViewById(R.id.tv_register_user_category);
        nameEdit = findViewById(R.id.et_register_name);

        // Routes all three views to onClick, which tells them apart by identity.
        setOnClickListener(countdownView, submitButton, categoryView);

        // The Done action on the last password field submits through onEditorAction.
        confirmPasswordEdit.setOnEditorActionListener(this);

        ImmersionBar.setTitleBar(this,
                findViewById(R.id.tv_register_title));

        // Registers the five inputs with the submit button as main view; onEditorAction only
        // submits while that button is enabled.
        InputTextManager.with(this)
                .addView(phoneEdit)
                .addView(codeEdit)
                .addView(nameEdit)
                .addView(passwordEdit)
                .addView(confirmPasswordEdit)
                .setMain(submitButton)
                .build();
    }

    @Override
    public void initData() {
        kv = MMKV.defaultMMKV();
        initialUserType = getInt(USER_TYPE_KEY);
        // The phone and password extras prefill the form, with the password copied into both
        // fields so they already match.
        phoneEdit.setText(getString(PHONE_KEY));
        passwordEdit.setText(getString(PASSWORD_KEY));
        confirmPasswordEdit.setText(getString(PASSWORD_KEY));
        // false fills the category view and the default choice without opening the picker.
        loadUserCategories(false);
    }

    @NonNull
    @Override
    public ImmersionBar getStatusBarConfig() {
        return super.getStatusBarConfig().navigationBarColor(R.color.white).keyboardEnable(true);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == countdownView) {
            // The phone must be exactly 11 characters; a ten-character entry shakes the field and
            // sends no request.
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            EasyHttp.post(this)
                    .api(new SendMessageCodeRequest()
                            .setMobile(phoneEdit.getText().toString())
                            .setCodeType("0"))
                    .request(new SendCodeCallback.Register(this, this));
        } else if (view == submitButton) {
            if (phoneEdit.getText().toString().length() != 11) {
                phoneEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_phone_input_error);
                return;
            }
            // The length must equal the sms_code_length integer resource, so changing the code
            // length only needs that resource.
            if (codeEdit.getText().toString().length()
                    != getResources().getInteger(R.integer.sms_code_length)) {
                codeEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_code_error_hint);
                return;
            }

            // Checks run in the order phone, code, password rule, match, and the first failure
            // returns, so later fields are not checked. An invalid password clears both fields,
            // while a mismatch keeps them.
            if (!DictUtils.isValidPassword(passwordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                passwordEdit.setText(null);
                confirmPasswordEdit.setText(null);
                submitButton.showError(3000);
                toast(R.string.common_password_input_invalid);
                return;
            }

            if (!passwordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
                passwordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                confirmPasswordEdit.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                submitButton.showError(3000);
                toast(R.string.common_password_input_unlike);
                return;
            }
            hideKeyboard(getCurrentFocus());
            submitRegister();
        } else if (view == categoryView) {
            // The popup is reused once built; if the cache was empty at initData, a tap retries
            // the load and opens the picker if it now succeeds.
            if (categoryPopup != null) {
                categoryPopup.show();
            } else {
                loadUserCategories(true);
            }
        }
    }

    private void loadUserCategories(boolean isShow) {
        try {
            // When the cached string is empty nothing happens: no popup is built and userType
            // stays as it was.
            if (StringUtils.isNotEmpty(kv.decodeString("websiteUserCateGory"))) {
                JSONArray jsonArray = new JSONArray(kv.decodeString("websiteUserCateGory"));

                int jsonArrayLength = jsonArray.length();
                List<TypeBean> categories = new ArrayList<>(jsonArrayLength);
                List<String> categoryNames = new ArrayList<>();
                for (int i = 0; i < jsonArrayLength; i++) {
                    JSONObject temp = jsonArray.getJSONObject(i);
                    // Each element needs string fields text and value; a missing one throws
                    // JSONException and abandons the whole load, leaving categoryPopup null.
                    categories.add(new TypeBean(temp.getString("text"), temp.getString("value")));
                    categoryNames.add(temp.getString("text"));
                }

                // The first entry becomes the default, e.g. for
                // [{text:A,value:2},{text:B,value:5}] the view shows A and userType is 2.
                if (!categories.isEmpty()) {
                    categoryView.setText(categories.get(0).text);
                    userType = Integer.parseInt(categories.get(0).value);
                }

                // Height cap is two thirds of the screen in integer math, height / 3 * 2, e.g.
                // 2340 gives 1560.
                categoryPopup = new XPopup.Builder(getContext())
                        .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                        .asBottomList("请选择用户主体",
                                categoryNames.toArray(new String[0]),
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        categoryView.setText(text);
                                        // position indexes categories and categoryNames alike,
                                        // since both lists were filled in the same loop.
                                        userType = Integer.parseInt(categories.get(position).value);
                                    }
                                });

                if (isShow) {
                    categoryPopup.show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitRegister() {
        // Sends the selected category, the name, the launch user type, and the phone, code and
        // password as currently typed.
        EasyHttp.post(this)
                .api(new RegisterRequest()
                        .setUserCateGory(userType)
                        .setName(nameEdit.getText().toString())
                        .setUserType(initialUserType)
                        .setPhone(phoneEdit.getText().toString())
                        .setCode(codeEdit.getText().toString())
                        .setPassword(passwordEdit.getText().toString()))
                .request(new HttpCallback<HttpData<RegisterRequest.RegisterOptions>>(this) {

                    @Override
                    public void onStart(Call call) {
                        submitButton.showProgress();
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<RegisterRequest.RegisterOptions> data) {
                        // Success takes about two seconds to close the screen: one second before
                        // showing success, another before setting the result and finishing.
                        postDelayed(() -> {
                            // 显示注册成功的状态
                            submitButton.showSucceed();
                            // 结束当前的 Activity
                            postDelayed(() -> {
                                // The result carries the current field values, which the callback
                                // in startForResult passes to onRegistered.
                                setResult(RESULT_OK, new Intent()
                                        .putExtra(PHONE_KEY, phoneEdit.getText().toString())
                                        .putExtra(PASSWORD_KEY, passwordEdit.getText().toString()));
                                finish();
                            }, 1000);
                        }, 1000);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The base handler runs first; the button shows its error one second
                        // later.
                        super.onFail(e);
                        postDelayed(() -> submitButton.showError(3000), 1000);
                    }
                });
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only Done submits, and only while the button is enabled; true consumes the action, false
        // leaves it to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE && submitButton.isEnabled()) {
            onClick(submitButton);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the picker if it was ever built, so it does not outlive the activity.
        if (categoryPopup != null) {
            categoryPopup.dismiss();
        }
    }

    /**
     * Callback for start: onRegistered gets the phone and password from a successful result,
     * onCancel gets any other result that carries data.
     */
    public interface OnRegisterListener {
        void onRegistered(String phone, String password);

        void onCancel();
    }
}
