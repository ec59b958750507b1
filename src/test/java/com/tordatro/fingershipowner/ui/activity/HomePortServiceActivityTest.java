/*
 * Tests the port service list screen against a local test server: a first page of ten services
 * with two banners, load more up to twelve, the details and call intents of a tapped row, and an
 * error state whose retry loads once the server answers. setUp starts the server and grants
 * CALL_PHONE for both tests. The failure test points app.server.url at a port nothing listens on
 * and calls TestBackend.start again in finally, so the next test starts with the server started
 * again even when an assertion fails.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.adapter.PortServiceAdapter;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomePortServiceActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void listsPortServicesPagesOnOpensTheTappedOneAndDialsIt() {
        HomePortServiceActivity screen = Robolectric.buildActivity(HomePortServiceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        PortServiceAdapter adapter = (PortServiceAdapter) list.getAdapter();
        BannerViewPager<BannerListBean> banner = screen.findViewById(R.id.banner_view);
        ListScreens.settle();
        // The list and the banner fill separately, so the wait covers both.
        TestBackend.await(() -> adapter.getData().size() == 10 && banner.getData().size() == 2);
        assertEquals("青岛港引航服务", adapter.getData().get(0).service_name);
        assertEquals("港口服务", banner.getData().get(0).title);
        for (PortServiceBean bean : adapter.getData()) {
            // Every port service row has service_type 0, while legal consulting rows have 1.
            assertEquals(0, bean.service_type);
        }

        // Load-more asks for page 2: the last two of the twelve port services.
        ListScreens.settle();
        // Page 2 holds the last two of the twelve port services, so the list grows from 10 to 12
        // and index 11 is the last one.
        adapter.getLoadMoreModule().loadMoreToLoading();
        TestBackend.await(() -> adapter.getData().size() == 12);
        assertEquals("营口港粮食装卸", adapter.getData().get(11).service_name);

        ListScreens.row(list, 1).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(PortServiceDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 is the second entry; its bean travels in the intent as a Serializable.
        assertEquals("日照港拖轮服务", ((PortServiceBean) details.getSerializableExtra("port_service_details")).service_name);

        ListScreens.row(list, 1).findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void aFailedCallShowsTheErrorStateWhoseRetryLoadsAgain() {
        // Nothing listens on port 1.
        System.setProperty("app.server.url", "http://localhost:1/");
        try {
            HomePortServiceActivity screen = Robolectric.buildActivity(HomePortServiceActivity.class).setup().get();
            StatusLayout status = screen.findViewById(R.id.sl_status);
            ListScreens.settle();
            // Waits until the status layout shows any message, meaning the failed request has been
            // reported.
            TestBackend.await(() -> ListScreens.status(status) != null);
            // Both messages are accepted, since the refused connection may be reported as a
            // request error or as a network error.
            assertTrue(Arrays.asList(screen.getString(R.string.status_layout_error_request),
                    screen.getString(R.string.status_layout_error_network)).contains(ListScreens.status(status)));

            // Started before the retry, so the retry's request reaches a listening server.
            TestBackend.start();
            ListScreens.settle();
            ListScreens.retry(status);
            ListScreens.settle();
            PortServiceAdapter adapter = (PortServiceAdapter) ((RecyclerView) screen.findViewById(R.id.rv_list)).getAdapter();
            TestBackend.await(() -> adapter.getData().size() == 10);
            // A null status means the status layout no longer shows a message once the list has
            // loaded.
            assertNull(ListScreens.status(status));
        } finally {
            TestBackend.start();
        }
    }
}
