/*
 * Walks the forgotten-password flow end to end. A fresh account is registered on the test backend,
 * and the reset screen is opened from the host's launch intent. An SMS code is requested and read
 * back from the server; a wrong code is refused, and the right one resets the password. Logins
 * through AccountSession.tryLogin then confirm which password is accepted at each point.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordForgetActivityTest {

    @After
    public void tearDown() {
        AccountSession.logout();
    }

    private static void type(PasswordForgetActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theSmsCodeResetsThePasswordAndTheNewOneLogsIn() {
        BackendServer server = TestBackend.start();
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        String phone = "13911110003";
        AccountSession.register(server, host, phone, "abc12345", 2);

        // 忘记密码 on the login screen.
        host.startActivity(PasswordForgetActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PasswordForgetActivity.class.getName(), intent.getComponent().getClassName());
        PasswordForgetActivity screen = Robolectric.buildActivity(PasswordForgetActivity.class, intent).setup().get();

        type(screen, R.id.et_password_forget_phone, phone);
        TextView countdown = screen.findViewById(R.id.cv_password_forget_countdown);
        countdown.performClick();
        // The countdown is disabled once it starts, and the code is read from the server only
        // after that.
        TestBackend.await(() -> !countdown.isEnabled());
        String code = server.lastCode(phone);
        assertNotNull(code);

        // A code other than the one sent is refused with the server's word.
        type(screen, R.id.et_password_forget_code, "000000".equals(code) ? "111111" : "000000");
        type(screen, R.id.et_password_forget_password, "new12345");
        screen.findViewById(R.id.btn_password_forget_commit).performClick();
        // The null check comes first because no toast may have been shown yet.
        AccountSession.awaitClock(() -> ShadowToast.getTextOfLatestToast() != null
                && "验证码错误".contentEquals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // After the refusal the screen stays open and the old password still logs in, so the
        // failed attempt changed nothing.
        assertNotNull(AccountSession.tryLogin(host, phone, "abc12345").result);

        // The code sent: the tip shows and the screen closes; the new password logs in.
        type(screen, R.id.et_password_forget_code, code);
        screen.findViewById(R.id.btn_password_forget_commit).performClick();
        AccountSession.awaitClock(screen::isFinishing);
        assertNotNull(AccountSession.tryLogin(host, phone, "new12345").result);
        // The old password is now refused with the server's 账号或密码错误 message.
        assertEquals("账号或密码错误", AccountSession.tryLogin(host, phone, "abc12345").failure.getMessage());
    }
}
