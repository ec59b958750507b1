/*
 * Exercises the payment account list screen from start to finish. It adds an account, edits it,
 * moves the default back and deletes it. setUp logs in through WalletScreens, and the list is
 * opened from a host activity. Rows are read straight from the list's adapter. After each form
 * submit, the list is paused and resumed and then polled with waitUntil until the expected data
 * arrives. Rows are always found again by id or account number, never by a remembered position, so
 * the checks do not depend on where a row lands.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.WalletScreens.row;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.text;
import static com.tordatro.fingershipowner.ui.activity.WalletScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.adapter.PaymentTypeAdapter;
import backend.AccountRows;
import backend.BackendServer;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PaymentTypeActivityTest {

    /**
     * Rebuilt in setUp before each test. The server is kept so tests can read backend rows
     * directly through AccountRows.
     */
    private ScreenHost host;
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        // Every test starts from the logged-in session made here, which tearDown ends.
        WalletScreens.login(host);
    }

    @After
    public void tearDown() {
        WalletScreens.logout();
    }

    private static List<PaymentTypeBean> rows(ActivityController<PaymentTypeActivity> list) {
        RecyclerView view = list.get().findViewById(R.id.rv_list);
        // Casts the list's adapter to PaymentTypeAdapter. This throws ClassCastException if the
        // screen sets any other adapter type.
        return ((PaymentTypeAdapter) view.getAdapter()).getData();
    }

    private static int indexOf(ActivityController<PaymentTypeActivity> list, String id) {
        List<PaymentTypeBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Calls equals on the row's id, so a row with a null id would throw here. The method
            // returns -1 when no row matches, and the waitUntil conditions read that as "not there
            // yet".
            if (rows.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfNumber(ActivityController<PaymentTypeActivity> list, String bankaccount) {
        List<PaymentTypeBean> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            // Unlike indexOf, equals is called on the argument, so rows with a null bankaccount
            // are passed over instead of failing.
            if (bankaccount.equals(rows.get(i).bankaccount)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the row's edit action and fills in the form it opens; submits with the switch as given. */
    private static void edit(ActivityController<PaymentTypeActivity> list, int position, String bankNo, boolean isDefault) {
        RecyclerView view = list.get().findViewById(R.id.rv_list);
        // position must point to a row that is currently laid out. Callers compute it with indexOf
        // or indexOfNumber just before the call.
        row(view, position).findViewById(R.id.tv_bank_edit).performClick();
        // The edit action starts the form from the list activity, so the intent is taken from the
        // list's shadow, not the host's.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        UpdateOrAddPaymentAccountActivity form = Robolectric.buildActivity(UpdateOrAddPaymentAccountActivity.class, intent).setup().get();
        // The form opens with the account's details.
        assertEquals(rows(list).get(position).bankaccount, ((EditText) form.findViewById(R.id.et_bank_no)).getText().toString());
        ((EditText) form.findViewById(R.id.et_bank_no)).setText(bankNo);
        ((SwitchCompat) form.findViewById(R.id.sc_account)).setChecked(isDefault);
        form.findViewById(R.id.sb_submit).performClick();
        // Blocks until the form has finished after submitting, so the list only reloads once the
        // change is complete.
        waitUntil(form::isFinishing);
        // The list is paused and resumed as if returning from the form. The assertions after every
        // edit rely on this to see the new rows.
        list.pause().resume();
    }

    @Test
    public void addEditSetDefaultAndDeleteShowInTheList() {
        host.startActivity(PaymentTypeActivity.class);
        ActivityController<PaymentTypeActivity> list = Robolectric.buildActivity(PaymentTypeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView view = list.get().findViewById(R.id.rv_list);
        // Waits for account 1 from the backend's seed data before anything is counted.
        waitUntil(() -> indexOf(list, "1") >= 0);
        // The starting row count. The test adds one account and later deletes it, so the count at
        // the end must equal this.
        int before = rows(list).size();
        // Shows how a bank row is labelled: the bank name, then the last four digits of the number
        // behind a mask.
        assertEquals("招商银行上海分行(**** 5678)", text(row(view, indexOf(list, "1")), R.id.txt_bank_type));
        // An Alipay account shows its payee account.
        assertEquals("支付宝账号(**** 0000)", text(row(view, indexOf(list, "2")), R.id.txt_bank_type));

        // Add, as the default account.
        assertEquals("账号维护", list.get().getTitleBar().getTitleView().getText().toString());
        assertEquals("新增", list.get().getTitleBar().getRightView().getText().toString());
        // The title bar's right view, labelled 新增, opens the same form that editing uses.
        list.get().getTitleBar().getRightView().performClick();
        UpdateOrAddPaymentAccountActivity form = Robolectric.buildActivity(UpdateOrAddPaymentAccountActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("张船东");
        ((EditText) form.findViewById(R.id.et_bank_name)).setText("中国工商银行");
        ((EditText) form.findViewById(R.id.et_bank_no)).setText("6222020200001234");
        ((EditText) form.findViewById(R.id.et_id_card)).setText("310101198001011234");
        ((SwitchCompat) form.findViewById(R.id.sc_account)).setChecked(true);
        form.findViewById(R.id.sb_submit).performClick();
        waitUntil(form::isFinishing);
        list.pause().resume();
        // The new row is looked up by its number because its id is assigned by the backend.
        waitUntil(() -> indexOfNumber(list, "6222020200001234") >= 0);
        View added = row(view, indexOfNumber(list, "6222020200001234"));
        assertEquals("中国工商银行(**** 1234)", text(added, R.id.txt_bank_type));
        assertEquals(View.VISIBLE, added.findViewById(R.id.img_default).getVisibility());
        // Saving the new account as default takes the flag off account 1, so account 1's marker
        // turns INVISIBLE.
        assertEquals(View.INVISIBLE, row(view, indexOf(list, "1")).findViewById(R.id.img_default).getVisibility());

        // Edit its number.
        edit(list, indexOfNumber(list, "6222020200001234"), "6222020200009999", true);
        waitUntil(() -> indexOfNumber(list, "6222020200009999") >= 0);
        assertEquals("中国工商银行(**** 9999)", text(row(view, indexOfNumber(list, "6222020200009999")), R.id.txt_bank_type));

        // Make the first account the default again: the other one is no longer default.
        edit(list, indexOf(list, "1"), "6225880112345678", true);
        // Waits on the adapter data rather than on the row view. is_default_account becomes 1 for
        // account 1 once the reload arrives.
        waitUntil(() -> rows(list).get(indexOf(list, "1")).is_default_account == 1);
        // The edit left its account type, private (1), as it was.
        assertEquals(1, AccountRows.transfer(server, "1").getIntValue("account_type"));
        assertEquals(View.VISIBLE, row(view, indexOf(list, "1")).findViewById(R.id.img_default).getVisibility());
        assertEquals(View.INVISIBLE, row(view, indexOfNumber(list, "6222020200009999")).findViewById(R.id.img_default).getVisibility());

        // Delete the added account, after confirming.
        row(view, indexOfNumber(list, "6222020200009999")).findViewById(R.id.tv_bank_delete).performClick();
        // Delete asks for confirmation first, and tapping 确定 in the dialog carries it out.
        WalletScreens.tapInDialog("确定");
        waitUntil(() -> indexOfNumber(list, "6222020200009999") < 0);
        // One account added and the same one deleted leaves the count as it was at the start.
        assertEquals(before, rows(list).size());
        assertTrue(indexOf(list, "1") >= 0);
    }
}
