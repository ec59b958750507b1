/*
 * Checks that MyAccountActivity, opened through the launch intent the host recorded after a wallet
 * login, shows the balance, the frozen amount and the award. The expected balance is read from
 * WalletScreens before the screen opens. The frozen figure is awaited before the other two are
 * compared.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.WalletScreens.text;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.math.RoundingMode;

import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    private ScreenHost host;

    @Before
    public void setUp() {
        TestBackend.start();
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        WalletScreens.login(host);
    }

    @After
    public void tearDown() {
        WalletScreens.logout();
    }

    @Test
    public void showsTheBalanceAndTheFrozenAmount() {
        // Scaling to two places with HALF_UP makes the plain string match the two-decimal text on
        // screen, e.g. 1234.5 becomes "1234.50".
        BigDecimal balance = WalletScreens.balance(host).setScale(2, RoundingMode.HALF_UP);
        // As the "my" tab opens it.
        host.startActivity(MyAccountActivity.class);
        Intent intent = shadowOf(host).getNextStartedActivity();
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class, intent).setup().get();

        // The frozen figure is the value waited for; once it reads 200.00, the balance and award
        // fields are compared without further waiting.
        waitUntil(() -> text(screen.getWindow().getDecorView(), R.id.tv_account_frozen).equals("200.00"));
        assertEquals(balance.toPlainString(), text(screen.getWindow().getDecorView(), R.id.tv_account_balance));
        assertEquals("0.00", text(screen.getWindow().getDecorView(), R.id.tv_account_award));
    }
}
