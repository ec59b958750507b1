/*
 * Checks MyContractActivity's two tabs against the test backend: contracts to sign and signed
 * contracts, read from each tab's adapter once they have loaded. Each row's status decides its
 * label, its date title and its button text. Pressing the button starts BrowserActivity, and
 * browsed builds that activity from the started intent and reports the address its WebView loaded.
 * Each test logs in first, and logout and a row reset follow it.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.items;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.list;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.row;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.settle;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.started;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.tab;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.api.bean.ContractBean;
import backend.BackendServer;
import backend.CarriageRows;
import backend.TestBackend;

/** Job 56: the contracts to sign and the signed ones; signing or viewing opens the server's page. */
@RunWith(RobolectricTestRunner.class)
public class MyContractActivityTest {

    private BackendServer server;
    private ScreenHost host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        AccountSession.login(host, "13800000000", "123456");
    }

    @After
    public void tearDown() {
        AccountSession.logout();
        CarriageRows.reset(server);
    }

    /** Opens the screen as MyFragment does. */
    private MyContractActivity open() {
        host.startActivity(MyContractActivity.class);
        return Robolectric.buildActivity(MyContractActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static List<ContractBean> contracts(RecyclerView list) {
        return items(list);
    }

    /** The address the in-app browser was opened on. */
    private static String browsed(MyContractActivity screen) {
        Intent intent = started(screen);
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The browser is built from the started intent so that its own code loads the page. The
        // WebView shadow records the last URL passed to it, which is returned here.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        WebView page = browser.findViewById(R.id.wv_browser_view);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void listsContractsToSignAndSignedAndOpensTheirPages() {
        MyContractActivity screen = open();

        // 待签署: the user's sent contract and the one being signed, not another signer's.
        RecyclerView toSign = list(screen, 0);
        // Settle waits until both rows to sign have loaded, before any row is read.
        settle(() -> contracts(toSign).size() == 2);
        View sent = row(toSign, 0);
        assertEquals("煤炭水路运输合同", text(sent, R.id.tv_name));
        assertEquals("HTC1001", text(sent, R.id.tv_contract_number));
        assertEquals("华东能源有限公司", text(sent, R.id.tv_first_party));
        assertEquals("待签署", text(sent, R.id.tv_status));
        // A contract still to be signed carries a signing deadline and the 签署合同 button; the one
        // already in signing shows 查看合同 instead.
        assertEquals("签署截止时间:", text(sent, R.id.tv_contract_time_title));
        assertEquals("签署合同", text(sent, R.id.btn_sign_contract));
        View signing = row(toSign, 1);
        assertEquals("签署中", text(signing, R.id.tv_status));
        assertEquals("查看合同", text(signing, R.id.btn_sign_contract));

        // 签署合同 opens the signing page the server names; 查看合同 its viewing page.
        sent.findViewById(R.id.btn_sign_contract).performClick();
        // Expected addresses start from the test server's own base URL. The page parameter is
        // signing for a contract awaiting this user's signature, and permissionView for one that
        // is only viewed.
        assertEquals(server.url() + "contract/C1001?page=signing", browsed(screen));
        signing.findViewById(R.id.btn_sign_contract).performClick();
        assertEquals(server.url() + "contract/C1002?page=permissionView", browsed(screen));

        // 已签署: the completed contract, viewed on its page.
        tab(screen, R.id.tfl_contract, 1);
        RecyclerView signed = list(screen, 1);
        settle(() -> contracts(signed).size() == 1);
        View done = row(signed, 0);
        assertEquals("黄沙运输年度合同", text(done, R.id.tv_name));
        assertEquals("已签署", text(done, R.id.tv_status));
        // Signed contracts title their date as a completion time rather than a deadline, and their
        // button also opens the viewing page.
        assertEquals("签署完成时间:", text(done, R.id.tv_contract_time_title));
        done.findViewById(R.id.btn_sign_contract).performClick();
        assertEquals(server.url() + "contract/C1003?page=permissionView", browsed(screen));
    }
}
