package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;

/**
 * The waybills of a job (WaybillActivity), opened by its own start method, against the backend
 * stand-in (seed: job J1001 with three bills, two of them not yet through lading tallying and
 * one not yet through delivery tallying).
 */
@RunWith(RobolectricTestRunner.class)
public class WaybillActivityTest {

    private BackendServer server;
    private ScreenHost host;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        WorksTesting.login(host);
    }

    @After
    public void tearDown() {
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        WorksTesting.logout();
    }

    private RecyclerView open(boolean lading, int rows) {
        WaybillActivity.start(host, "J1001", lading);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WaybillActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WaybillActivity> controller = Robolectric.buildActivity(WaybillActivity.class, intent);
        screens.add(controller);
        WaybillActivity screen = controller.setup().get();
        WorksTesting.settle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    @Test
    public void theJobsWaybillsListWithTheirBills() {
        RecyclerView list = open(true, 2);
        View first = WorksTesting.row(list, 0);
        assertEquals("运单号：WB-1001-01", WorksTesting.text(first, R.id.tv_waybill_billno));
        assertEquals("天津远通物流", WorksTesting.text(first, R.id.tv_waybill_item_ship_company));
        assertEquals("联系人：王强", WorksTesting.text(first, R.id.tv_waybill_item_contactman));
        assertEquals("联系方式：13800001111", WorksTesting.text(first, R.id.tv_waybill_item_contactphone));
        assertEquals("天津港-上海港", WorksTesting.text(first, R.id.tv_waybill_item_ship_route));
        assertEquals("铁矿石 2000吨 40件", WorksTesting.text(first, R.id.tv_waybill_item_goods));
        assertEquals("86000", WorksTesting.text(first, R.id.tv_waybill_item_carriage));
        assertEquals("运单号：WB-1001-02", WorksTesting.text(WorksTesting.row(list, 1), R.id.tv_waybill_billno));

        // For unship tallying, the bills whose delivery tallying has not ended.
        RecyclerView unship = open(false, 1);
        assertEquals("运单号：WB-1001-01", WorksTesting.text(WorksTesting.row(unship, 0), R.id.tv_waybill_billno));
    }
}
