/*
 * Checks that a wallet password change takes effect, end to end. commit opens the change screen
 * from a logged-in host, fills in the old, new and repeated passwords and taps submit, and the
 * test then reads toasts, the finishing state and the recorded request URLs. The change stays on
 * the server, so the changed flag marks a successful change and tearDown changes the password back
 * before logging out.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.tordatro.fingershipowner.R;

import net.sydalor.HttpData;

import java.util.List;

import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.api.request.UpdateWalletPasswordRequest;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;

@RunWith(RobolectricTestRunner.class)
public class WalletPasswordResetActivityTest {

    private ScreenHost host;
    private boolean changed;

    @After
    public void tearDown() {
        if (changed) {
            // The seeded account gets its wallet password back for the other tests.
            send(EasyHttp.get(host).api(new UpdateWalletPasswordRequest().setOldPassword("654321").setNewPassword("123456")),
                    new Answer<HttpData<Void>>() {});
        }
        AccountSession.logout();
    }

    /** 修改支付密码 on the 我的账户 screen, filled in and committed. */
    private WalletPasswordResetActivity commit(String old, String password, String again) {
        WalletPasswordResetActivity.start(host, null, null);
        // start only fires an intent on the host, and the screen is built from that captured
        // intent so it gets the extras start put in.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WalletPasswordResetActivity.class.getName(), intent.getComponent().getClassName());
        WalletPasswordResetActivity screen = Robolectric.buildActivity(WalletPasswordResetActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_reset_password1)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_reset_password2)).setText(again);
        // The tap returns at once and server answers come later, so callers wait for any outcome
        // that needs the server.
        screen.findViewById(R.id.btn_password_reset_commit).performClick();
        return screen;
    }

    private static boolean toasted(String text) {
        // The latest toast text is null until a toast has been shown, hence the check before
        // comparing.
        return ShadowToast.getTextOfLatestToast() != null && text.contentEquals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theNewWalletPasswordTakesEffectAndTheOldOneNoLongerDoes() {
        BackendServer server = TestBackend.start();
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        // The seeded account, whose wallet password is 123456.
        AccountSession.login(host, "13800000000", "123456");

        WalletPasswordResetActivity unlike = commit("123456", "654321", "654320");
        // The screen itself catches the mismatch between 654321 and 654320: its toast is there
        // right after the tap, with no clock run.
        assertEquals(unlike.getString(R.string.common_password_input_unlike), ShadowToast.getTextOfLatestToast().toString());

        // Recording starts after the refused attempt, so the first recorded URL is the one the
        // valid commit sends.
        List<HttpUrl> sent = TestBackend.recordUrls();
        WalletPasswordResetActivity screen = commit("123456", "654321", "654321");
        AccountSession.awaitClock(screen::isFinishing);
        // This is set only after the screen has finished, so tearDown restores the password only
        // when it really changed.
        changed = true;
        // Both passwords go in the body, never in the address.
        assertEquals("/me/updateWalletPassword", sent.get(0).encodedPath());
        assertEquals(0, sent.get(0).querySize());

        // The old one is wrong now: a further change must give the new one.
        WalletPasswordResetActivity again = commit("123456", "112233", "112233");
        // The server's refusal arrives later, so the clock runs until its toast shows, and the
        // screen then stays open.
        AccountSession.awaitClock(() -> toasted("原支付密码错误"));
        assertFalse(again.isFinishing());
    }
}
