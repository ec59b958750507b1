/*
 * Tests the goods tab hosted in a bare screen under Robolectric, against the BackendServer that
 * TestBackend starts. setUp logs in and caches the dictionaries and port list that the tab's
 * filters read. A single test then walks through paging, each filter popup, the sort, both port
 * pickers, and finally a row tap. Each filter is cleared back to 全部 or 清除 before the next is
 * tried, so each count is checked against the unfiltered seed. tearDown destroys the host, logs
 * out, clears the cache and resets the goods rows.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.fragment.GoodsSourceFragment;
import backend.BackendServer;
import backend.GoodsRows;
import backend.TestBackend;

/**
 * The goods tab (货源, GoodsSourceFragment) in a screen as the main screen holds it, against the
 * backend stand-in (seed: 13 open sources, GS1013 newest; 7 quote (议价) and 6 grab sources, 4
 * container sources, 5 from 舟山港, 3 to 宁波港).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsSourceFragmentTest {

    private BackendServer server;
    private ActivityController<ScreenHost> controller;
    private ScreenHost host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        controller = Robolectric.buildActivity(ScreenHost.class);
        host = controller.setup().get();
        AccountSession.login(host, "13800000000", "123456");
        // Must come before showGoodsTab, since the goods screens read their filter options from
        // these MMKV entries.
        GoodsScreens.cacheBaseData(host);
    }

    @After
    public void tearDown() {
        // The host goes first; the cache and rows are then cleared so the next test starts from
        // the seed.
        controller.pause().stop().destroy();
        AccountSession.logout();
        GoodsScreens.clearBaseData();
        GoodsRows.reset(server);
    }

    @Test
    public void listsGoodsSourcesByPagesAndEachFilterNarrowsTheList() {
        GoodsSourceFragment tab = GoodsScreens.showGoodsTab(host);
        RecyclerView list = GoodsScreens.list(tab);
        // Newest first, ten to a page.
        await(() -> GoodsScreens.sources(tab).size() == 10);
        View first = WorksTesting.row(list, 0);
        assertEquals("大豆", WorksTesting.text(first, R.id.tv_goods_item_name));
        assertEquals("抢单", WorksTesting.text(first, R.id.tv_goods_item_type));
        assertEquals("散货", WorksTesting.text(first, R.id.tv_goods_item_goods_type));
        assertEquals("￥40/吨", WorksTesting.text(first, R.id.tv_goods_item_price));
        assertEquals("6500吨/含税/长江粮贸", WorksTesting.text(first, R.id.tv_goods_item_description));
        assertEquals("舟山港", WorksTesting.text(first, R.id.tv_goods_item_load_port));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_countdown_time).getVisibility());

        // Scrolling to the end loads page 2: the last three sources.
        WorksTesting.settle();
        // Asking for the last row's view makes the list bind it, which triggers loading more; the
        // settles around it let the layout and the request run.
        WorksTesting.row(list, list.getAdapter().getItemCount() - 1);
        WorksTesting.settle();
        await(() -> GoodsScreens.sources(tab).size() == 13);
        // 13 = 10 + 3; index 12 holds GS1001, the oldest source.
        assertEquals("GS1001", GoodsScreens.sources(tab).get(12).id);

        // 报价类型 → 议价: the seven quote sources.
        tab.getView().findViewById(R.id.tv_goods_quote).performClick();
        // tapText idles the main looper, then clicks the text in whichever shown dialog holds it.
        GoodsScreens.tapText("议价");
        await(() -> GoodsScreens.sources(tab).size() == 7);
        assertEquals("议价", WorksTesting.text(tab.getView(), R.id.tv_goods_quote));
        assertEquals("GS1012,GS1010,GS1008,GS1006,GS1005,GS1003,GS1001", GoodsScreens.ids(tab));
        // A quoted source shows its offer summary: count, newest and lowest price.
        View quoted = WorksTesting.row(list, 6);
        assertEquals("议价", WorksTesting.text(quoted, R.id.tv_goods_item_type));
        assertEquals(View.VISIBLE, quoted.findViewById(R.id.ll_goods_item_offer).getVisibility());
        assertEquals("2", WorksTesting.text(quoted, R.id.tv_goods_item_number_offer));
        assertEquals("最新：￥31.5", WorksTesting.text(quoted, R.id.tv_goods_item_newest_offer));
        assertEquals("最低：￥31", WorksTesting.text(quoted, R.id.tv_goods_item_minimum_offer));
        tab.getView().findViewById(R.id.tv_goods_quote).performClick();
        // 全部 drops the filter, bringing back the unfiltered first page of 10.
        GoodsScreens.tapText("全部");
        await(() -> GoodsScreens.sources(tab).size() == 10);

        // 货源类型 → 集装箱: the four container sources (the filter reaches the request).
        tab.getView().findViewById(R.id.tv_goods_goods_type).performClick();
        GoodsScreens.tapText("集装箱");
        await(() -> GoodsScreens.sources(tab).size() == 4);
        assertEquals("GS1011,GS1008,GS1004,GS1003", GoodsScreens.ids(tab));
        tab.getView().findViewById(R.id.tv_goods_goods_type).performClick();
        GoodsScreens.tapText("全部");
        await(() -> GoodsScreens.sources(tab).size() == 10);

        // 排序 → 价格最高: dearest first.
        tab.getView().findViewById(R.id.tv_goods_sort).performClick();
        GoodsScreens.tapText("价格最高");
        // The size is already 10 before the sorted answer arrives, so the wait also requires
        // GS1011 on top.
        await(() -> GoodsScreens.sources(tab).size() == 10 && "GS1011".equals(GoodsScreens.sources(tab).get(0).id));
        assertEquals("GS1008", GoodsScreens.sources(tab).get(1).id);
        tab.getView().findViewById(R.id.tv_goods_sort).performClick();
        GoodsScreens.tapText("全部");
        // The size stays 10 throughout, so only GS1013 back on top shows the default order has
        // returned.
        await(() -> "GS1013".equals(GoodsScreens.sources(tab).get(0).id));

        // 起运港 from the port picker: the five sources from 舟山港; 清除 drops the filter again.
        WorksTesting.click(tab.getView().findViewById(R.id.stv_goods_start));
        // Position 0 in province, city and port picks 舟山港.
        WorksTesting.choose(R.id.rv_area_picker_province, 0);
        WorksTesting.choose(R.id.rv_area_picker_city, 0);
        WorksTesting.choose(R.id.rv_area_picker_port, 0);
        assertEquals("舟山港", WorksTesting.text(tab.getView(), R.id.stv_goods_start));
        WorksTesting.settle();
        await(() -> GoodsScreens.sources(tab).size() == 5);
        assertEquals("GS1013,GS1011,GS1008,GS1004,GS1001", GoodsScreens.ids(tab));
        WorksTesting.click(tab.getView().findViewById(R.id.stv_goods_start));
        // 清除 in the picker resets the label to 起运港 and drops the port filter.
        WorksTesting.tapInDialog(R.id.tv_area_picker_clear);
        assertEquals("起运港", WorksTesting.text(tab.getView(), R.id.stv_goods_start));
        WorksTesting.settle();
        await(() -> GoodsScreens.sources(tab).size() == 10);

        // 目的港 → 宁波港 (浙江省 / 宁波市): the three sources bound there.
        WorksTesting.click(tab.getView().findViewById(R.id.tv_goods_end));
        WorksTesting.choose(R.id.rv_area_picker_province, 0);
        // City 1 under 浙江省 is 宁波市, whose first port is 宁波港.
        WorksTesting.choose(R.id.rv_area_picker_city, 1);
        WorksTesting.choose(R.id.rv_area_picker_port, 0);
        assertEquals("宁波港", WorksTesting.text(tab.getView(), R.id.tv_goods_end));
        WorksTesting.settle();
        await(() -> GoodsScreens.sources(tab).size() == 3);
        assertEquals("GS1010,GS1004,GS1003", GoodsScreens.ids(tab));

        // A tap on a source opens its quote screen with its id.
        WorksTesting.row(list, 0).performClick();
        // The host records the start, since the tab lives in that screen.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GoodsSourceQuoteActivity.class.getName(), intent.getComponent().getClassName());
        // GS1010 is the first id of the 宁波港 list checked above.
        assertEquals("GS1010", intent.getStringExtra("goods_source_id"));
    }
}
