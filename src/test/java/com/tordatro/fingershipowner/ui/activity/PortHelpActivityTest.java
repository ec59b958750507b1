/*
 * Follows the path from the port guide to the list of nearby rescue offices. The position comes
 * from three system properties. The guide is first opened without them to show it refuses, then
 * rebuilt after they are set. The intent it starts then leads to the help list, which is checked
 * for order by distance, its distance label, a call intent and a map link opened in the in-app
 * browser. The @After hook clears the properties so no later test sees a position.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.adapter.PortHelpAdapter;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class PortHelpActivityTest {

    @After
    public void clearPosition() {
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
    }

    @Test
    public void helpNearMeWaitsForAFixThenListsTheNearestOfficesFirst() {
        TestBackend.start();
        // Both permissions are granted up front: location for the position, and CALL_PHONE so the
        // call tap below can start an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);

        // No position yet: the guide refuses to look for help.
        PortGuideActivity guide = Robolectric.buildActivity(PortGuideActivity.class).setup().get();
        guide.findViewById(R.id.ll_help_phone).performClick();
        // While no position is known, nothing is started, and a toast says why.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals("正在定位中，请稍后", ShadowToast.getTextOfLatestToast());

        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        System.setProperty("app.location.address", "上海市黄浦区中山东一路1号");
        // A new guide is built because the first one was created before any position was set.
        guide = Robolectric.buildActivity(PortGuideActivity.class).setup().get();
        ListScreens.settle();
        guide.findViewById(R.id.ll_help_phone).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(PortHelpActivity.class.getName(), intent.getComponent().getClassName());
        LocationBean location = intent.getParcelableExtra("location_data");
        // Compared within 1e-9 because the coordinates travel as doubles inside the parcelable
        // LocationBean extra.
        assertEquals(31.2304, location.latitude, 1e-9);
        assertEquals(121.4737, location.longitude, 1e-9);

        PortHelpActivity screen = Robolectric.buildActivity(PortHelpActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        PortHelpAdapter adapter = (PortHelpAdapter) list.getAdapter();
        ListScreens.settle();
        // The backend is expected to return three offices, and await polls until the adapter holds
        // all of them.
        TestBackend.await(() -> adapter.getData().size() == 3);
        // Nearest first, by the distance from the position sent.
        assertEquals("上海海上搜救中心", adapter.getData().get(0).title_name);
        assertEquals("青岛海上搜救中心", adapter.getData().get(2).title_name);
        // distant is a string, so it is parsed before comparing. As strings, "10" would sort
        // before "9".
        assertTrue(Double.parseDouble(adapter.getData().get(0).distant) < Double.parseDouble(adapter.getData().get(1).distant));
        // The row label wraps the same distant string unchanged between 距离 and 公里, so the view
        // does no rounding.
        assertEquals("距离" + adapter.getData().get(0).distant + "公里",
                ((TextView) ListScreens.row(list, 0).findViewById(R.id.tv_distance)).getText().toString());

        ListScreens.row(list, 0).findViewById(R.id.tv_call_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-12395", call.getDataString());

        ListScreens.row(list, 0).findViewById(R.id.tv_address).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), map.getComponent().getClassName());
        // The position parameter puts longitude before latitude, and the office name is
        // URI-encoded.
        assertEquals("https://uri.amap.com/marker?position=121.5300,31.2400&name=" + Uri.encode("上海海上搜救中心"), map.getStringExtra("url"));
    }
}
