/*
 * Tests the register screen the way the login screen opens it: for a result, with a listener that
 * records the phone and password handed back. setUp starts a backend and stores a user category
 * list in MMKV, and the screen fills its category field from that list. tearDown removes the list
 * and logs out. The tests cover a full registration with the code the server sent, refusals of bad
 * input by both the screen and the server, and a refused code request.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRows;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private BackendServer server;
    private ScreenHost host;
    /**
     * Filled by onRegistered with the phone and password. It stays null when registration never
     * completes, which the refusal test checks.
     */
    private final String[] registered = new String[2];
    /**
     * The intent that was started for a result, kept so the result can be delivered back to host
     * through receiveResult.
     */
    private Intent request;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The user categories the start screen stores from the dictionaries.
        MMKV.defaultMMKV().encode("websiteUserCateGory",
                "[{\"text\":\"企业\",\"value\":\"1\"},{\"text\":\"个人\",\"value\":\"2\"}]");
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
    }

    @After
    public void tearDown() {
        MMKV.defaultMMKV().removeValueForKey("websiteUserCateGory");
        AccountSession.logout();
    }

    /** Opens the register screen as the login screen does, with what was typed there. */
    private RegisterActivity open(String phone, String password) {
        // The 2 is passed through start, and the created account later carries userType 2.
        RegisterActivity.start(host, 2, phone, password, new RegisterActivity.OnRegisterListener() {
            @Override
            public void onRegistered(String phone, String password) {
                registered[0] = phone;
                registered[1] = password;
            }

            @Override
            public void onCancel() {
            }
        });
        // The screen is started for a result, so its intent comes from
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(RegisterActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterActivity.class, request).setup().get();
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        // Returns null instead of throwing when no toast has been shown yet.
        return text == null ? null : text.toString();
    }

    @Test
    public void registeringWithTheSentCodeHandsPhoneAndPasswordBack() {
        String phone = "13911110001";
        RegisterActivity screen = open(phone, "abc12345");
        assertEquals(phone, ((TextView) screen.findViewById(R.id.et_register_phone)).getText().toString());
        assertEquals("企业", ((TextView) screen.findViewById(R.id.tv_register_user_category)).getText().toString());

        // 获取验证码: the server texts a code and the countdown runs.
        TextView countdown = screen.findViewById(R.id.cv_register_countdown);
        countdown.performClick();
        // The countdown disables itself while it runs, so waiting for that means the code request
        // succeeded.
        TestBackend.await(() -> !countdown.isEnabled());
        // lastCode reads the code the backend issued for this phone number.
        assertNotNull(server.lastCode(phone));

        // Only the code and name are typed. The password fields keep what open passed in, and that
        // password is what gets handed back.
        type(screen, R.id.et_register_code, server.lastCode(phone));
        type(screen, R.id.et_register_name, "赵船东");
        screen.findViewById(R.id.btn_register_commit).performClick();
        AccountSession.awaitClock(screen::isFinishing);

        // The finished screen's result code and intent are handed to host by hand, which is what
        // calls the listener.
        shadowOf(host).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(phone, registered[0]);
        assertEquals("abc12345", registered[1]);

        // The account exists with what was filled in, and the handed-back password logs in.
        assertEquals("赵船东", AccountRows.user(server, phone).getString("name"));
        // user_category 1 is the value of the preselected first category.
        assertEquals("1", AccountRows.user(server, phone).getString("user_category"));
        assertEquals("2", AccountRows.user(server, phone).getString("userType"));
        assertNotNull(AccountSession.tryLogin(host, registered[0], registered[1]).result);
    }

    @Test
    public void emptyOrWrongCodeAndUnequalPasswordsAreRefused() {
        String phone = "13911110002";
        RegisterActivity screen = open(phone, "abc12345");
        TextView countdown = screen.findViewById(R.id.cv_register_countdown);
        TextView submit = screen.findViewById(R.id.btn_register_commit);
        type(screen, R.id.et_register_name, "钱船东");

        // No code: the button stays off; a short one is refused by the screen itself.
        assertFalse(submit.isEnabled());
        type(screen, R.id.et_register_code, "12");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // A two-digit code is caught by the screen itself, before any request is sent.
        assertEquals(screen.getString(R.string.common_code_error_hint), toast());
        // Waits for the button to show 注册 again, so the next step starts from the idle button.
        AccountSession.awaitClock(() -> "注册".contentEquals(submit.getText()));

        // Passwords that differ are refused before anything is sent.
        type(screen, R.id.et_register_code, "123456");
        type(screen, R.id.et_register_password2, "abc12399");
        submit.performClick();
        assertEquals(screen.getString(R.string.common_password_input_unlike), toast());
        // No account exists afterwards, so the mismatch stopped the request.
        assertNull(AccountRows.user(server, phone));
        AccountSession.awaitClock(() -> "注册".contentEquals(submit.getText()));

        // A code that was not the one sent is refused with the server's word.
        countdown.performClick();
        TestBackend.await(() -> !countdown.isEnabled());
        String code = server.lastCode(phone);
        // Picks a code that is sure to differ from the one issued: 000000, or 111111 if the server
        // happened to issue 000000.
        type(screen, R.id.et_register_code, "000000".equals(code) ? "111111" : "000000");
        type(screen, R.id.et_register_password2, "abc12345");
        submit.performClick();
        AccountSession.awaitClock(() -> "验证码错误".equals(toast()));
        assertNull(AccountRows.user(server, phone));
        assertFalse(screen.isFinishing());
        // The listener never fired, so nothing was handed back.
        assertNull(registered[0]);
    }

    @Test
    public void aRefusedCodeRequestLeavesTheCountdownOff() {
        // The number is taken: the server sends no code, and the user may ask again at once.
        RegisterActivity screen = open("13800000000", "abc12345");
        TextView countdown = screen.findViewById(R.id.cv_register_countdown);
        countdown.performClick();
        AccountSession.awaitClock(() -> "该手机号已注册".equals(toast()));
        // After the refusal the countdown stays enabled and shows the send label, not a running
        // count.
        assertTrue(countdown.isEnabled());
        assertEquals(screen.getString(R.string.common_code_send), countdown.getText().toString());
    }
}
