/*
 * Exercises the login screen against the test backend's account. The tests cover a normal sign-in
 * and each account status the server can return (1 approved, 3 under review, 0 without data, 2
 * refused). They also cover a wrong password, an unticked agreement, the agreement links, a
 * completed registration and the forgotten-password link. setUp starts the backend, fetches the
 * account's row as a mutable JSON object so a test can change its status, and stores a push device
 * token. tearDown undoes those changes and logs out, so each test starts signed out. The helpers
 * are meant to be called in order: open builds the screen from its own start intent, fill types
 * and ticks, and submit taps and waits.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRows;
import backend.BackendServer;
import backend.TestBackend;

/** The login screen as the guide opens it, against the backend stand-in's account 13800000000. */
@RunWith(RobolectricTestRunner.class)
public class Login2ActivityTest {

    /**
     * The seeded account's phone and password, which the server accepts as a login.
     */
    private static final String PHONE = "13800000000";
    private static final String PASSWORD = "123456";

    private BackendServer server;
    private JSONObject account;
    private MMKV kv;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The returned row is the one the server answers from, so a put on it changes what the
        // next login sees.
        account = AccountRows.user(server, PHONE);
        kv = MMKV.defaultMMKV();
        // The device token the splash stored when the user agreed to the terms.
        kv.encode("push_device_token", "umeng-device-0002");
    }

    @After
    public void tearDown() {
        // Restoring status 1 and removing deviceToken undoes what the tests wrote into the row.
        account.put("status", "1");
        account.remove("deviceToken");
        // Logging out clears the stored session, so the next test's checks for a null token hold.
        AccountSession.logout();
        for (String key : new String[]{"push_device_token", "driverId", "customerStatus"}) {
            kv.removeValueForKey(key);
        }
    }

    /** Opens the login screen with its own start method, as the guide does. */
    private Login2Activity open() {
        ScreenHost guide = Robolectric.buildActivity(ScreenHost.class).setup().get();
        Login2Activity.start(guide);
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(Login2Activity.class.getName(), intent.getComponent().getClassName());
        // The login screen is built from the intent its start method produced, so its extras are
        // the ones the guide would send.
        return Robolectric.buildActivity(Login2Activity.class, intent).setup().get();
    }

    private static void fill(Login2Activity login, String phone, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.tv_login_remark)).setChecked(agreed);
    }

    /** Taps 登录 and waits for the screen to move on (or for the given time to pass). */
    private static Intent submit(Login2Activity login) {
        login.findViewById(R.id.btn_login_commit).performClick();
        // peek is used so the intent stays in the queue for getNextStartedActivity on the next
        // line.
        AccountSession.awaitClock(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Null is passed through while no toast has been shown, so wait conditions can test for
        // it.
        return text == null ? null : text.toString();
    }

    @Test
    public void rightPasswordOfAnApprovedAccountSignsInAndOpensTheMainScreen() {
        Login2Activity login = open();
        fill(login, PHONE, PASSWORD, true);

        Intent next = submit(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The login screen finishes itself once the main screen is started.
        assertTrue(login.isFinishing());

        // The session: token in the store and sent with every request, the user's fields kept.
        String token = kv.decodeString("token");
        assertNotNull(token);
        // The token is installed both as a header and as a common parameter of every EasyHttp
        // request.
        assertEquals(token, EasyConfig.getInstance().getHeaders().get("token"));
        assertEquals(token, EasyConfig.getInstance().getParams().get("token"));
        assertEquals("张船东", kv.decodeString("name"));
        assertEquals(PHONE, kv.decodeString("account"));
        assertEquals("1", kv.decodeString("userId"));
        assertEquals("1001", kv.decodeString("driverId"));
        assertEquals("1", kv.decodeString("customerStatus"));
        // The push device token reaches the server for this user.
        AccountSession.awaitClock(() -> "umeng-device-0002".equals(account.getString("deviceToken")));
    }

    @Test
    public void anAccountUnderReviewIsToldSoAndStillSignsIn() {
        // Status 3 means the account is under review: the user sees a toast, and the session is
        // still kept.
        account.put("status", "3");
        Login2Activity login = open();
        fill(login, PHONE, PASSWORD, true);

        Intent next = submit(login);
        assertEquals("您的资料正在审核中", toast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(kv.decodeString("token"));
        assertEquals("3", kv.decodeString("customerStatus"));
    }

    @Test
    public void anAccountWithoutItsDataGoesToTheDataSubmitScreen() {
        // Status 0 sends the user to the data screen with user_category 1 and without a session.
        account.put("status", "0");
        Login2Activity login = open();
        fill(login, PHONE, PASSWORD, true);

        Intent next = submit(login);
        assertEquals(UserDataSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("user_category", -1));
        // Not signed in yet: no session is kept.
        assertNull(kv.decodeString("token"));
        // customerStatus is stored even though no token is, so the submit screen can read it.
        assertEquals("0", kv.decodeString("customerStatus"));
    }

    @Test
    public void aRefusedAccountIsAskedToSubmitItsDataAgain() {
        // With status 2 a confirmation dialog comes first, and nothing is started until it is
        // confirmed.
        account.put("status", "2");
        Login2Activity login = open();
        fill(login, PHONE, PASSWORD, true);

        login.findViewById(R.id.btn_login_commit).performClick();
        // No screen starts at this point, so the wait is for the dialog rather than for submit's
        // condition.
        AccountSession.awaitClock(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的资料未通过审核，是否重新提交资料？",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // Confirming the dialog opens the data submit screen, still without a session.
        dialog.findViewById(R.id.tv_confirm).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(UserDataSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertNull(kv.decodeString("token"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        Login2Activity login = open();
        fill(login, PHONE, "654321", true);
        // The returned list collects the address of every request sent from here on, so
        // sent.get(0) is the login call.
        List<HttpUrl> sent = TestBackend.recordUrls();

        login.findViewById(R.id.btn_login_commit).performClick();
        AccountSession.awaitClock(() -> toast() != null);
        assertEquals("账号或密码错误", toast());
        // The credentials go in the body, never in the address.
        assertEquals("/app/login", sent.get(0).encodedPath());
        // The password is absent from the query, which shows it travels only in the request body.
        assertNull(sent.get(0).queryParameter("password"));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        assertNull(kv.decodeString("token"));
    }

    @Test
    public void withoutTheAgreementTickedTheLoginIsRefused() {
        Login2Activity login = open();
        fill(login, PHONE, PASSWORD, false);

        // The agreement is checked before any request is sent, so the toast is there without any
        // waiting.
        login.findViewById(R.id.btn_login_commit).performClick();
        assertEquals("请勾选同意《用户服务协议》和《隐私政策》！", toast());
        // The button is back at once, ready for a second try; nothing was sent.
        assertEquals("登录", ((TextView) login.findViewById(R.id.btn_login_commit)).getText().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(kv.decodeString("token"));
        // No token parameter was installed, which shows no session began.
        assertNull(EasyConfig.getInstance().getParams().get("token"));
    }

    @Test
    public void theAgreementLinksOpenTheDocuments() {
        Login2Activity login = open();
        TextView agreement = login.findViewById(R.id.tv_login_remark);
        Spanned text = (Spanned) agreement.getText();
        // The agreement text carries two clickable spans, in order: the service agreement, then
        // the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        // Each span opens BrowserActivity with the document's address in the url extra.
        links[0].onClick(agreement);
        Intent document = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("http://www.company.example/agreement.html", document.getStringExtra("url"));
        links[1].onClick(agreement);
        assertEquals("http://www.company.example/privacy.html", shadowOf(login).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aCompletedRegistrationSignsInWithTheNewAccount() {
        Login2Activity login = open();
        // The fields are left empty, so the phone shown after the result can only come from the
        // register screen.
        fill(login, "", "", true);

        login.findViewById(R.id.tv_login_register).performClick();
        // The register screen is started for a result, and the intent kept here is what
        // receiveResult answers.
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // The same start also sits in the plain started queue; taking it here leaves the main
        // screen's intent as the next one.
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // The register screen hands back the phone and password it registered.
        shadowOf(login).receiveResult(register, Activity.RESULT_OK,
                new Intent().putExtra("phone", PHONE).putExtra("password", PASSWORD));
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_login_phone)).getText().toString());
        // Because the sign-in is asynchronous, the test waits until the main screen has been
        // started.
        AccountSession.awaitClock(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(kv.decodeString("token"));
    }

    @Test
    public void forgottenPasswordOpensTheResetScreen() {
        Login2Activity login = open();
        // The link opens the reset screen directly, with no request sent first.
        login.findViewById(R.id.tv_login_forget).performClick();
        assertEquals(PasswordForgetActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
