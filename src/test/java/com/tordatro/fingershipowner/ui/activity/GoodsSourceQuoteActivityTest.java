/*
 * Drives the goods-source quote screen through a Robolectric host activity against a locally
 * started test server, covering a bid on a source that takes quotes, a tonnage grab that creates a
 * carrier order, and the refusal for an unapproved account. setUp starts the server, builds the
 * host and caches base data before any test logs in. Each test logs in first, because login stores
 * the account status under customerStatus in MMKV and the screen checks that key before sending.
 * Screens opened by a test are collected so tearDown can destroy them before the host, then
 * logout, clearing base data and resetting rows return shared state for the next test.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.UserInfo;
import com.tordatro.fingershipowner.widget.NumberAddSubtractLayout;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.request.UserInfoRequest;
import app.ui.fragment.GoodsSourceFragment;
import backend.BackendServer;
import backend.GoodsRows;
import backend.TestBackend;
import backend.TestBackend.Answer;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

/**
 * The goods source screen (抢单竞价, GoodsSourceQuoteActivity) as the goods tab opens it, against
 * the backend stand-in: GS1012 (焦炭) takes quotes, GS1013 (大豆, 6500 吨) is grabbed.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSourceQuoteActivityTest {

    /** An account that has sent no data for audit yet (status "0"). */
    private static final String UNAPPROVED = "13700008801";

    /**
     * Handle to the test server; tests read changed rows from it through GoodsRows.source and
     * GoodsRows.orders, and tearDown passes it to GoodsRows.reset.
     */
    private BackendServer server;
    /**
     * Lifecycle controller of the host, kept so tearDown can pause, stop and destroy it after the
     * quote screens it launched.
     */
    private ActivityController<ScreenHost> controller;
    private ScreenHost host;
    /**
     * Every quote screen built during a test, whether through open or directly from the tab's
     * intent; tearDown destroys them in the order they were added.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        controller = Robolectric.buildActivity(ScreenHost.class);
        // setup() runs create, start and resume, so the host is a resumed activity that start()
        // and the goods tab can launch from.
        host = controller.setup().get();
        // Cached once per test; tearDown undoes it with clearBaseData, so no cached data carries
        // over into the next test.
        GoodsScreens.cacheBaseData(host);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        controller.pause().stop().destroy();
        AccountSession.logout();
        GoodsScreens.clearBaseData();
        // Resets the server rows tied to UNAPPROVED, which anAccountNotApprovedCannotQuote
        // registers, so every test starts from the same server state.
        GoodsRows.reset(server, UNAPPROVED);
    }

    /** Logs in as the login screen does, keeping the account's status as it does. */
    private void login(String phone, String password) {
        AccountSession.login(host, phone, password);
        // Fetches the user info with the request the app itself sends; send returns the answered
        // result, so the status is known before it is stored.
        UserInfo info = send(EasyHttp.post(host).api(new UserInfoRequest()), new Answer<HttpData<UserInfo>>() {}).result.getData();
        MMKV.defaultMMKV().encode("customerStatus", info.status);
    }

    /** Opens the source's screen by its start method, as the goods tab and the scanner do. */
    private GoodsSourceQuoteActivity open(String id) {
        // start only queues an intent on the host's shadow; building the activity from that intent
        // keeps the extras start put there, including the source id.
        GoodsSourceQuoteActivity.start(host, id);
        ActivityController<GoodsSourceQuoteActivity> screen = Robolectric.buildActivity(GoodsSourceQuoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screens.add(screen);
        GoodsSourceQuoteActivity activity = screen.get();
        // An empty name means the source details have not been bound yet, so the helper returns
        // only once the detail request has answered.
        await(() -> !text(activity, R.id.tv_goods_item_name).isEmpty());
        return activity;
    }

    private static String text(GoodsSourceQuoteActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The countdown widget is a LinearLayout whose first child TextView holds the formatted time
     * left, for example "12天 03:04:05".
     */
    private static String countdown(GoodsSourceQuoteActivity screen) {
        EasyCountDownTextview view = screen.findViewById(R.id.tv_countdown_time);
        return ((TextView) ((LinearLayout) view).getChildAt(0)).getText().toString();
    }

    /**
     * ShadowDialog keeps every dialog shown so far, including dismissed ones, so only a dialog
     * still showing counts as loading.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheGoodsSourceWithItsCountdown() {
        login("13800000000", "123456");
        GoodsSourceQuoteActivity screen = open("GS1012");
        assertEquals("焦炭", text(screen, R.id.tv_goods_item_name));
        assertEquals("议价", text(screen, R.id.tv_goods_item_type));
        assertEquals("散货", text(screen, R.id.tv_goods_item_goods_type));
        assertEquals("￥35/吨", text(screen, R.id.tv_goods_item_price));
        assertEquals("3500吨/不含税/宁钢物流", text(screen, R.id.tv_goods_item_description));
        assertEquals("宁波港", text(screen, R.id.tv_goods_item_load_port));
        assertEquals("南京港", text(screen, R.id.tv_goods_item_upload_port));
        assertEquals("2030-06-22+3", text(screen, R.id.tv_goods_item_load_date));
        assertEquals("宁钢物流", text(screen, R.id.tv_customer_name));
        assertEquals("月结", text(screen, R.id.tv_settle_type));
        assertEquals("王经理/13900001012", text(screen, R.id.tv_hotline));
        assertEquals("立即报价", text(screen, R.id.sb_quote));
        assertEquals("元/吨", text(screen, R.id.tv_money_unit));
        // The stepper starts at the source's unit price of 35, the same value the price line shows
        // as ￥35/吨.
        assertEquals(35.0, ((NumberAddSubtractLayout) screen.findViewById(R.id.nl_number_button)).getNumber(), 0.001);
        // The loading dialog is gone once the source is shown.
        assertFalse(loadingShown());

        // The time left until valid_time counts down, a second at a time.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_countdown_time).getVisibility());
        // The disabled-time label stays hidden while valid_time is still ahead and the countdown
        // is shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_time_disabled).getVisibility());
        String before = countdown(screen);
        // Days, then hours, minutes and seconds at two digits each.
        assertTrue(before, before.matches("\\d+天 \\d\\d:\\d\\d:\\d\\d"));
        // Once settle lets the looper run on, the text must differ from the reading before it,
        // which shows the timer ticks.
        WorksTesting.settle();
        assertNotEquals(before, countdown(screen));
    }

    @Test
    public void quotesAPriceAndTheGoodsTabRefreshes() {
        login("13800000000", "123456");
        GoodsSourceFragment tab = GoodsScreens.showGoodsTab(host);
        // The tab's first page holds ten sources; the row at index 1 is GS1012.
        await(() -> GoodsScreens.sources(tab).size() == 10);
        // The second row (GS1012) opens its screen.
        WorksTesting.row(GoodsScreens.list(tab), 1).performClick();
        // Built from the intent the row tap queued rather than through open, so the extras are the
        // ones the goods tab puts in.
        ActivityController<GoodsSourceQuoteActivity> controller = Robolectric.buildActivity(GoodsSourceQuoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        screens.add(controller);
        GoodsSourceQuoteActivity screen = controller.get();
        await(() -> "焦炭".equals(text(screen, R.id.tv_goods_item_name)));

        ((NumberAddSubtractLayout) screen.findViewById(R.id.nl_number_button)).setNumber(33.5);
        WorksTesting.click(screen.findViewById(R.id.sb_quote));
        // A successful quote finishes the screen, so isFinishing turning true marks the answer as
        // handled before the toast and rows are checked.
        await(screen::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        JSONObject source = GoodsRows.source(server, "GS1012");
        assertEquals("1", source.getString("total_quotation"));
        assertEquals("33.5", source.getString("new_price"));
        assertEquals("33.5", source.getString("low_price"));

        // goods_source_refresh: the tab reloads and shows the quote.
        WorksTesting.settle();
        // After the refresh reaches the tab it reloads, and row 1 then carries the single quote
        // and its price.
        await(() -> "1".equals(GoodsScreens.sources(tab).get(1).total_quotation));
        assertEquals("33.5", GoodsScreens.sources(tab).get(1).new_price);
    }

    @Test
    public void grabsATonnageAndAnOrderIsMade() {
        login("13800000000", "123456");
        GoodsSourceQuoteActivity screen = open("GS1013");
        assertEquals("立即抢单", text(screen, R.id.sb_quote));
        // A source that is grabbed swaps the price stepper for a tonnage field in 吨, and the
        // button reads 立即抢单.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_edit_weight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.nl_number_button).getVisibility());
        assertEquals("吨", text(screen, R.id.tv_weight_unit));

        ((EditText) screen.findViewById(R.id.et_weight)).setText("500");
        WorksTesting.click(screen.findViewById(R.id.sb_quote));
        await(screen::isFinishing);
        // Orders of user "1"; the newest is the last entry, and the toast ends with its order
        // number.
        List<JSONObject> orders = GoodsRows.orders(server, "1");
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("抢单成功，已生成承运订单" + order.getString("orderno"), ShadowToast.getTextOfLatestToast());
        assertEquals("大豆", order.getString("goodsname"));
        assertEquals("500", order.getString("goodsweight"));
        // The order takes the source's price of 40 and its ports, with status "1", for the 500 吨
        // grabbed; GS1013 keeps 6500 − 500 = 6000.
        assertEquals("40", order.getString("customer_price"));
        assertEquals("长江粮贸", order.getString("customer_name"));
        assertEquals("舟山港", order.getString("startport"));
        assertEquals("南京港", order.getString("endport"));
        assertEquals("1", order.getString("status"));
        // What is left of the source.
        assertEquals("6000", GoodsRows.source(server, "GS1013").getString("goods_weight"));
    }

    @Test
    public void anAccountNotApprovedCannotQuote() {
        // Registers a new account that starts with status "0", since it has sent nothing for
        // audit.
        AccountSession.register(server, host, UNAPPROVED, "abc12345", 2);
        login(UNAPPROVED, "abc12345");
        assertEquals("0", MMKV.defaultMMKV().decodeString("customerStatus"));
        GoodsSourceQuoteActivity screen = open("GS1012");

        // The screen refuses by the status the login kept, and sends nothing.
        WorksTesting.click(screen.findViewById(R.id.sb_quote));
        // Refused before any request is sent: the toast is toast_no_do, the button text is
        // unchanged and the screen stays open.
        assertEquals(host.getString(R.string.toast_no_do), ShadowToast.getTextOfLatestToast());
        assertEquals("立即报价", text(screen, R.id.sb_quote));
        assertFalse(screen.isFinishing());

        // A status kept from before the account lost its approval: the server refuses the quote.
        MMKV.defaultMMKV().encode("customerStatus", "1");
        // With the kept status forced to "1", the local check passes and the request goes out; the
        // server still sees status "0", answers with its refusal message, and total_quotation
        // stays "0".
        WorksTesting.click(screen.findViewById(R.id.sb_quote));
        // String.valueOf turns the toast's CharSequence, or null when no toast has been shown yet,
        // into a String for equals.
        await(() -> "账号未通过审核，暂不能报价或抢单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(screen.isFinishing());
        assertEquals("0", GoodsRows.source(server, "GS1012").getString("total_quotation"));
    }
}
