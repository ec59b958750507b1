/*
 * Drives MyCarriageActivity against the test backend and reads the orders straight from each tab's
 * RecyclerView adapter. Each test logs in and opens the screen from the intent the host recorded.
 * Tabs are switched with tab, and the matching page's list is fetched with the same index. Checks
 * on loaded data go through settle because the rows arrive after the screen is built. The server
 * handle lets tests add rows and read an order back, and tearDown resets the table.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.input;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.items;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.list;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.refreshed;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.row;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.settle;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.tab;
import static com.tordatro.fingershipowner.ui.activity.CarriageScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.CarriageListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import backend.CarriageRows;
import backend.TestBackend;

/** Job 55: the user's carriage orders by state, and cancelling an accepted one with a reason. */
@RunWith(RobolectricTestRunner.class)
public class MyCarriageActivityTest {

    /**
     * Kept from TestBackend.start so the tests can copy and read carriage rows, and so tearDown
     * can reset them.
     */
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
    private MyCarriageActivity open() {
        host.startActivity(MyCarriageActivity.class);
        // Building from the captured intent runs the screen with whatever extras the launch put on
        // it, rather than with a bare intent.
        return Robolectric.buildActivity(MyCarriageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static List<CarriageListBean> orders(RecyclerView list) {
        return items(list);
    }

    @Test
    public void listsTheOrdersOfEachState() {
        MyCarriageActivity screen = open();

        // 已接单: the user's two accepted orders, newest first, each with its cancel button.
        RecyclerView accepted = list(screen, 0);
        settle(() -> orders(accepted).size() == 2);
        assertEquals("煤炭", orders(accepted).get(0).goodsname);
        assertEquals("铁矿石", orders(accepted).get(1).goodsname);
        View first = row(accepted, 0);
        assertEquals("运单号: YD20240001", text(first, R.id.tv_waybill_no));
        assertEquals("￥32.5", text(first, R.id.tv_price));
        assertEquals("秦皇岛港", text(first, R.id.tv_load_port));
        assertEquals("上海港", text(first, R.id.tv_upload_port));
        assertEquals("未指派", text(first, R.id.tv_ship_name));
        // Accepted rows show the cancel button and hide logistics with INVISIBLE, which keeps its
        // space in the row. Executing rows further down drop the whole button bar with GONE.
        assertEquals(View.VISIBLE, first.findViewById(R.id.sb_carriage_cancel).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.sb_logistics).getVisibility());

        // 执行中: the executing order with its ship, no buttons.
        tab(screen, R.id.tfl_carriage, 1);
        RecyclerView executing = list(screen, 1);
        settle(() -> orders(executing).size() == 1);
        View running = row(executing, 0);
        assertEquals("黄沙", text(running, R.id.tv_goods_name));
        assertEquals("海运一号", text(running, R.id.tv_ship_name));
        assertEquals("413000001", text(running, R.id.tv_out_ship_no));
        assertEquals(View.GONE, running.findViewById(R.id.ll_submit).getVisibility());

        // 已送达: pages of three; the fourth delivered order comes with the next page.
        tab(screen, R.id.tfl_carriage, 2);
        RecyclerView delivered = list(screen, 2);
        settle(() -> orders(delivered).size() == 3);
        assertEquals("水泥", orders(delivered).get(0).goodsname);
        ((BaseQuickAdapter<?, ?>) delivered.getAdapter()).getLoadMoreModule().loadMoreToLoading();
        settle(() -> orders(delivered).size() == 4);
        assertEquals("钢材", orders(delivered).get(3).goodsname);

        // 已确认: the confirmed order.
        tab(screen, R.id.tfl_carriage, 3);
        RecyclerView confirmed = list(screen, 3);
        settle(() -> orders(confirmed).size() == 1);
        assertEquals("石子", text(row(confirmed, 0), R.id.tv_goods_name));
        // The pager follows the tab selection, so after tab 3 is selected its current item is 3.
        assertEquals(3, screen.<androidx.viewpager2.widget.ViewPager2>findViewById(R.id.vp_carriage).getCurrentItem());
    }

    @Test
    public void aNextPageOfAcceptedOrdersThatFailsToLoadOffersARetry() {
        // Ten more accepted orders, so that 已接单 has a second page.
        for (int i = 0; i < 10; i++) {
            // Copies of order 20240001 get the ids 30240000 to 30240009. With the two existing
            // accepted orders that makes 12, so a first page of ten leaves a second page to load.
            CarriageRows.copy(server, "20240001", "3024000" + i);
        }
        MyCarriageActivity screen = open();
        RecyclerView accepted = list(screen, 0);
        settle(() -> orders(accepted).size() == 10);
        refreshed(screen, 0);

        // From here requests fail, so the next-page load started below cannot succeed.
        TestBackend.failRequests();
        BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) accepted.getAdapter()).getLoadMoreModule();
        more.loadMoreToLoading();
        // LoadMoreStatus.Fail is the load-more module's failed state, in which its footer offers a
        // retry; the test checks only that status.
        settle(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
    }

    @Test
    public void cancelsAnAcceptedOrderWithTheGivenReason() {
        MyCarriageActivity screen = open();
        RecyclerView accepted = list(screen, 0);
        settle(() -> orders(accepted).size() == 2);
        refreshed(screen, 0);

        // Row 0 is the 煤炭 order, stored on the server as 20240001, which is the row read back
        // below.
        row(accepted, 0).findViewById(R.id.sb_carriage_cancel).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        EditText reason = input(popup.getWindow().getDecorView());
        assertEquals("请输入取消原因", reason.getHint().toString());
        reason.setText("船舶临时检修");
        // Confirming sends the cancel with the typed reason, and the server row is checked for
        // that reason below.
        popup.findViewById(R.id.tv_confirm).performClick();

        // The server row's status moves to -1 after the cancel. The other accepted order,
        // 20240002, keeps status 1, as checked at the end.
        settle(() -> "-1".equals(CarriageRows.order(server, "20240001").getString("status")));
        JSONObject order = CarriageRows.order(server, "20240001");
        assertEquals("船舶临时检修", order.getString("cancelReason"));
        // The list reloads without it; the other accepted order stays.
        settle(() -> orders(accepted).size() == 1);
        assertEquals("铁矿石", orders(accepted).get(0).goodsname);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("1", CarriageRows.order(server, "20240002").getString("status"));
    }
}
