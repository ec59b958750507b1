/*
 * Drives the password reset screen against a test backend. It registers and logs in an account,
 * then opens the screen through its start method. Three submits follow in order: new passwords
 * that differ, a wrong old password, and a correct change that finishes the screen. Only the last
 * submit is recorded, so its request can be checked. Two login attempts afterwards show that only
 * the new password works.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.tordatro.fingershipowner.R;

import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetActivityTest {

    @After
    public void tearDown() {
        // Runs after every test, even a failing one, so the login made during the test does not
        // carry into later tests.
        AccountSession.logout();
    }

    private static void fill(PasswordResetActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_reset_password1)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_reset_password2)).setText(again);
    }

    private static boolean toasted(String text) {
        // Checks for null first because no toast may have been shown yet. contentEquals compares
        // against the CharSequence directly, so the toast text needs no conversion.
        return ShadowToast.getTextOfLatestToast() != null && text.contentEquals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewLoginPasswordTakesEffectForTheNextLogin() {
        BackendServer server = TestBackend.start();
        ScreenHost host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        String phone = "13911110007";
        AccountSession.register(server, host, phone, "abc12345", 2);
        AccountSession.login(host, phone, "abc12345");

        // The two nulls are passed straight to start. The test only relies on start launching the
        // screen from host, and that launch is captured below as an intent rather than run.
        PasswordResetActivity.start(host, null, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PasswordResetActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the screen the same extras that start put in it.
        PasswordResetActivity screen = Robolectric.buildActivity(PasswordResetActivity.class, intent).setup().get();

        // New passwords that differ are refused before anything is sent.
        fill(screen, "abc12345", "new67890", "new67899");
        screen.findViewById(R.id.btn_password_reset_commit).performClick();
        // The toast is read right after the click with no waiting, so the mismatch is caught on
        // the screen itself.
        assertEquals(screen.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast().toString());

        // A wrong old password is refused by the server.
        fill(screen, "wrong123", "new67890", "new67890");
        screen.findViewById(R.id.btn_password_reset_commit).performClick();
        // awaitClock polls until the server's refusal shows as a toast. The screen must stay open
        // so the user can try again.
        AccountSession.awaitClock(() -> toasted("原密码错误"));
        assertFalse(screen.isFinishing());

        fill(screen, "abc12345", "new67890", "new67890");
        // Recording starts only now, so index 0 is the request of the final, correct submit and
        // not one of the refused ones.
        List<HttpUrl> sent = TestBackend.recordUrls();
        screen.findViewById(R.id.btn_password_reset_commit).performClick();
        AccountSession.awaitClock(screen::isFinishing);
        // Both passwords go in the body, never in the address.
        assertEquals("/me/updatePassword", sent.get(0).encodedPath());
        assertEquals(0, sent.get(0).querySize());
        // Both logins run after the screen finished, so the change is already stored. The new
        // password yields a result, and the old one fails with the server's message.
        assertNotNull(AccountSession.tryLogin(host, phone, "new67890").result);
        assertEquals("账号或密码错误", AccountSession.tryLogin(host, phone, "abc12345").failure.getMessage());
    }
}
