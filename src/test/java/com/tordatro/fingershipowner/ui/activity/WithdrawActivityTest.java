/*
 * Tests the withdrawal screen with a session that each test logs in and logs out. The first test
 * follows the user's path from the account screen, which hands its loaded frozen amount on. It
 * submits 100 and expects the balance to drop by that much after a resume. The second test starts
 * the screen directly and checks the refusals: the field clamps to the balance, the screen refuses
 * an empty amount and an unticked agreement, and the server refuses more than the balance and
 * leaves it unchanged.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.send;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.text;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.http.EasyHttp;
import com.tordatro.fingershipowner.R;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.api.request.FreightWithdrawalRequest;
import backend.TestBackend;
import backend.TestBackend.Answer;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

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
    public void withdrawingToTheDefaultAccountLowersTheBalance() throws Exception {
        BigDecimal balance = WalletScreens.balance(host);
        host.startActivity(MyAccountActivity.class);
        ActivityController<MyAccountActivity> account = Robolectric.buildActivity(MyAccountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        View accountView = account.get().getWindow().getDecorView();
        // Seeing 200.00 marks the account screen as loaded, so the frozen amount handed to the
        // withdrawal screen is the loaded one.
        waitUntil(() -> text(accountView, R.id.tv_account_frozen).equals("200.00"));

        account.get().findViewById(R.id.ll_account_withdraw).performClick();
        Intent intent = shadowOf(account.get()).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        View view = screen.getWindow().getDecorView();
        // The default account arrives from the server, masked.
        waitUntil(() -> text(view, R.id.txt_pay_type).length() > 0);
        assertEquals("招商银行上海分行(**** 5678)", text(view, R.id.txt_pay_type));
        // setScale(2) pads to two decimals, so 850.5 shows as 850.50. It throws if the balance has
        // more than two decimals.
        assertEquals(balance.setScale(2).toPlainString(), text(view, R.id.txt_balance));
        // The frozen amount loaded on the account screen is handed on.
        assertEquals("冻结金额 200.00 元（不可提现）", text(view, R.id.txt_not_interest));

        ((EditText) screen.findViewById(R.id.et_withdrawal_amount)).setText("100");
        // The actual amount follows the typed amount at once and is formatted to two decimals, so
        // 100 shows as 100.00.
        assertEquals("100.00", text(view, R.id.txt_actual_amount));
        ((EditText) screen.findViewById(R.id.et_wallet_password)).setText(WalletScreens.walletPassword());
        screen.findViewById(R.id.txt_submit).performClick();
        // The screen finishes only after the server accepts, so the success toast is checked
        // afterwards.
        waitUntil(screen::isFinishing);
        assertEquals("发起提现申请成功", ShadowToast.getTextOfLatestToast());

        // Back on the account screen, which reloads on resume.
        account.pause().resume();
        // For example, 850.50 less 100 gives 750.50, the text the reloaded balance must show.
        String lowered = balance.subtract(new BigDecimal("100")).setScale(2).toPlainString();
        waitUntil(() -> text(accountView, R.id.tv_account_balance).equals(lowered));
    }

    @Test
    public void anAmountOverTheBalanceIsRefused() throws Exception {
        BigDecimal balance = WalletScreens.balance(host);
        // This passes the balance as a double and 200 as the frozen amount, the values the account
        // screen would hand on, without opening that screen.
        WithdrawActivity.start(host, balance.doubleValue(), 200.0);
        WithdrawActivity screen = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View view = screen.getWindow().getDecorView();
        waitUntil(() -> text(view, R.id.txt_pay_type).length() > 0);

        // The screen keeps the amount within the balance.
        EditText amount = screen.findViewById(R.id.et_withdrawal_amount);
        amount.setText(balance.add(new BigDecimal("5000")).toPlainString());
        // Typing 5000 more than the balance leaves exactly the balance in the field, without
        // trailing zeros: a balance of 850.50 reads 850.5.
        assertEquals(balance.stripTrailingZeros().toPlainString(), amount.getText().toString());
        // Cleared, the field no longer holds the clamped amount, and the submit is refused.
        amount.setText("");
        ((EditText) screen.findViewById(R.id.et_wallet_password)).setText(WalletScreens.walletPassword());
        // No clock runs after this tap, because the screen raises the refusal itself and its toast
        // is there right after the click.
        screen.findViewById(R.id.txt_submit).performClick();
        assertEquals("提现金额不能为0", ShadowToast.getTextOfLatestToast());
        // With the agreement unticked, the submit is refused before the amount is looked at.
        screen.findViewById(R.id.ck_agreement).performClick();
        // The agreement starts ticked, so this click unticks it.
        screen.findViewById(R.id.txt_submit).performClick();
        assertEquals("请先阅读并同意《司机提现协议》", ShadowToast.getTextOfLatestToast());

        // And the server refuses more than the balance, leaving it as it was.
        Exception failure = send(EasyHttp.post(host).api(new FreightWithdrawalRequest()
                        .setAccountId("1")
                        .setAmount(balance.add(BigDecimal.ONE).toPlainString())
                        .setPassword(WalletScreens.walletPassword())),
                new Answer<HttpData<Void>>() {}).failure;
        // This request goes around the screen's clamp with the balance plus one. send hands back
        // the failure, whose message carries the server's reason.
        assertEquals("提现金额超出可提现余额", failure.getMessage());
        assertEquals(0, balance.compareTo(WalletScreens.balance(host)));
        assertTrue(!screen.isFinishing());
    }
}
