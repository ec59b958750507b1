/*
 * Builds a port service record by hand and opens its details screen through
 * PortServiceDetailsActivity.start, with no backend involved. It checks that each field lands in
 * its view, and that tapping the address opens a map search in the in-app browser. It also checks
 * that the call button dials the record's mobile number.
 */
package com.tordatro.fingershipowner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dev.utils.common.DateUtils;

@RunWith(RobolectricTestRunner.class)
public class PortServiceDetailsActivityTest {

    /**
     * Shared text lookup. It throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServiceOpensItsAddressOnTheMapAndDialsIt() {
        PortServiceBean bean = new PortServiceBean();
        bean.service_name = "青岛港引航服务";
        // A service_type of 0 is what tv_one shows as 港口服务.
        bean.service_type = 0;
        bean.service_city = "青岛";
        bean.address = "山东省青岛市市北区港青路6号";
        bean.contact_man = "王建国";
        bean.content = "提供进出港船舶引航、靠离泊作业。";
        bean.customer_name = "青岛港引航站";
        bean.mobile = "13900000001";
        bean.score = 5;
        // update_time is a string of epoch milliseconds. The expected text formats the same value
        // with DateUtils, so it follows the time zone the test runs in.
        bean.update_time = "1704067200000";
        Activity host = Robolectric.buildActivity(ScreenHost.class).setup().get();
        PortServiceDetailsActivity.start(host, bean);
        // start only launches the screen. Its intent, which carries the bean, is captured here and
        // replayed below.
        Intent intent = shadowOf(host).getNextStartedActivity();

        PortServiceDetailsActivity screen = Robolectric.buildActivity(PortServiceDetailsActivity.class, intent).setup().get();
        assertEquals("青岛港引航服务", text(screen, R.id.tv_title_name));
        assertEquals("更新时间：" + DateUtils.formatTime(1704067200000L, "yyyy-MM-dd HH:mm:ss"), text(screen, R.id.tv_update_time));
        assertEquals("港口服务", text(screen, R.id.tv_one));
        assertEquals("青岛", text(screen, R.id.tv_two));
        assertEquals("山东省青岛市市北区港青路6号", text(screen, R.id.tv_three));
        assertEquals("王建国", text(screen, R.id.tv_four));
        assertEquals("提供进出港船舶引航、靠离泊作业。", text(screen, R.id.tv_five));
        assertEquals("青岛港引航站", text(screen, R.id.tv_customer_name));

        screen.findViewById(R.id.tv_three).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), map.getComponent().getClassName());
        // The address is URI-encoded into the keyword parameter, followed by fixed view and
        // callnative parameters.
        assertEquals("https://uri.amap.com/search?keyword=" + Uri.encode("山东省青岛市市北区港青路6号") + "&view=map&callnative=1", map.getStringExtra("url"));

        screen.findViewById(R.id.btn_call_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }
}
