/*
 * Drives the ship-deal screen against the test backend. The wanted list fills its first page, gets
 * a second page through load more, and a pull to refresh brings it back to one page. A row's phone
 * icon must dial, and a tap on the row must open a details screen showing that row's fields. The
 * test then switches to the second tab and repeats the dial and open checks on the for-sale list.
 * The static helpers reach views inside the pager's fragment pages. They advance the main looper
 * in small steps until a condition holds, so every check after an asynchronous load waits instead
 * of asserting at once.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tordatro.fingershipowner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.data.bean.ShipBean;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeShipDealActivityTest {

    @Before
    public void setUp() {
        // The backend is started before any screen is built, so the first list requests already
        // have something to answer them.
        TestBackend.start();
        // CALL_PHONE is granted up front so the taps on the phone icons can start a call intent
        // during the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void listsShipsWantedAndForSalePagesOpensTheTappedOneAndDials() {
        // setup() drives the activity through create, start and resume, so the tab pager and its
        // first page exist when list() looks for them.
        HomeShipDealActivity screen = Robolectric.buildActivity(HomeShipDealActivity.class).setup().get();

        // 船舶求购: the first page of the wanted ships, the second appended on load more.
        RecyclerView wanted = list(screen, 0);
        BaseQuickAdapter<?, ?> wantedRows = (BaseQuickAdapter<?, ?>) wanted.getAdapter();
        // The first answer fills exactly ten rows; the load more below adds two, so the count
        // becomes 10 + 2 = 12.
        settle(() -> wantedRows.getData().size() == 10);
        assertEquals("求购3000吨散货船", ((ShipBean) wantedRows.getData().get(0)).title);
        // Triggers the adapter's load-more as if the user had scrolled to the end of the list.
        wantedRows.getLoadMoreModule().loadMoreToLoading();
        settle(() -> wantedRows.getData().size() == 12);
        // A pull from the top, once the last one has closed, starts again at the first page.
        SmartRefreshLayout refresh = screen.getSupportFragmentManager().findFragmentByTag("f0").getView()
                .findViewById(R.id.rl_refresh);
        // The layout is allowed to go back to its idle None state first, so that autoRefresh
        // starts a new pull.
        settle(() -> refresh.getState() == RefreshState.None);
        refresh.autoRefresh();
        // The refresh replaces the rows with the first page again, so the count drops from 12 back
        // to 10.
        settle(() -> wantedRows.getData().size() == 10);

        // The phone tap comes before the row tap because getNextStartedActivity takes started
        // intents in order, and the tel: intent has to be taken first.
        row(wanted, 0).findViewById(R.id.iv_phone).performClick();
        assertEquals("tel:13800000001", shadowOf(screen).getNextStartedActivity().getDataString());
        row(wanted, 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(QuameDorDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen is built from the very intent the list started, so it reads the same
        // extras the row passed on.
        QuameDorDetailsActivity details = Robolectric.buildActivity(QuameDorDetailsActivity.class, intent).setup().get();
        assertEquals("求购3000吨散货船", text(details, R.id.tv_title_name));
        assertEquals("300万元", text(details, R.id.tv_one));
        assertEquals("王船东1", text(details, R.id.tv_five));
        details.findViewById(R.id.btn_call_phone).performClick();
        assertEquals("tel:13800000001", shadowOf(details).getNextStartedActivity().getDataString());

        // 船舶出售: its own rows; the phone on a row dials, the row opens the sale's details.
        ((ViewGroup) screen.findViewById(R.id.tfl_tab)).getChildAt(1).performClick();
        RecyclerView forSale = list(screen, 1);
        BaseQuickAdapter<?, ?> forSaleRows = (BaseQuickAdapter<?, ?>) forSale.getAdapter();
        // This list holds three rows, so no load more or refresh is needed for the checks that
        // follow.
        settle(() -> forSaleRows.getData().size() == 3);
        assertEquals("出售5000吨集装箱船", ((ShipBean) forSaleRows.getData().get(0)).title);
        row(forSale, 0).findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // ACTION_CALL places the call directly; it depends on the CALL_PHONE grant made in setUp.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        row(forSale, 0).performClick();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipSellDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ShipSellDetailsActivity sale = Robolectric.buildActivity(ShipSellDetailsActivity.class, intent).setup().get();
        assertEquals("出售5000吨集装箱船", text(sale, R.id.tv_title_name));
        assertEquals("李经理1", text(sale, R.id.tv_five));
    }

    /** The list of the tab's fragment (ViewPager2 tags its pages f0, f1). */
    static RecyclerView list(FragmentActivity screen, int page) {
        // The fragment and its view are both checked, because a fragment can be found by tag
        // before its view has been created.
        settle(() -> screen.getSupportFragmentManager().findFragmentByTag("f" + page) != null
                && screen.getSupportFragmentManager().findFragmentByTag("f" + page).getView() != null);
        return screen.getSupportFragmentManager().findFragmentByTag("f" + page).getView().findViewById(R.id.rv_list);
    }

    static View row(RecyclerView list, int position) {
        // A view holder exists only once the RecyclerView has laid out that position, and that can
        // take several looper steps.
        settle(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets time pass on the main looper (animations, pages, answers) until the condition holds. */
    static void settle(BooleanSupplier condition) {
        // Each poll advances the main looper by 50 ms before it tests the condition, so
        // animations, posted callbacks and network answers move on between checks.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
