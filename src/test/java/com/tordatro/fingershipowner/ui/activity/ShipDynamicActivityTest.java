/*
 * Follows a voyage's ship dynamics from the job details screen to the report form and back. Every
 * ActivityController built is added to screens. tearDown destroys them in reverse order, then
 * clears the position properties, the login, the cached base data and the backend's work rows. The
 * first test reports a dynamic with port, time, condition, remark and photo. It then checks what
 * the server stored and the list shown on return, and that the types offered next depend on the
 * last dynamic. The second test checks the track link that the report screen opens.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import backend.TestBackend;
import backend.WorkRows;

/**
 * The ship dynamics of a voyage (ShipDynamicActivity) and their report (ShipDynamicUploadActivity),
 * opened as the job details screen and the dynamics screen open them, against the backend
 * stand-in (seed: voyage SD1001 of job J1001 has set sail).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShipDynamicActivityTest {

    private BackendServer server;
    private ScreenHost host;
    /**
     * Every controller made in a test, in creation order, so tearDown can take each one through
     * pause, stop and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Granted up front: location for the position, and camera plus storage for the photo step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE");
        // The device's position, as the location stand-in reads it.
        System.setProperty("app.location.latitude", "31.2304");
        System.setProperty("app.location.longitude", "121.4737");
        System.setProperty("app.location.address", "上海市黄浦区中山东一路1号");
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        WorksTesting.login(host);
        // Base data is cached after the login, through the same host.
        WorksTesting.cacheBaseData(host);
        // photo_url points at the backend's files/ path, so photo addresses resolve against the
        // test server.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
        WorksTesting.gpsOn();
    }

    @After
    public void tearDown() {
        // Reversed so screens opened later are destroyed before the screens that opened them.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        WorksTesting.logout();
        WorksTesting.clearBaseData();
        // Resets the work rows so a dynamic reported in one test does not appear in the next
        // test's list.
        WorkRows.reset(server);
    }

    /** The voyage's dynamics, opened from the job's details as its ship dynamic work opens them. */
    private ActivityController<ShipDynamicActivity> openDynamics() {
        // Job J1001 at position 0 of the host's job list, whose voyage the dynamics belong to.
        WorkListBean job = WorksTesting.job(host, 0, "J1001");
        WorkDetailsActivity.start(host, job);
        ActivityController<WorkDetailsActivity> details = Robolectric.buildActivity(WorkDetailsActivity.class,
                shadowOf(host).getNextStartedActivity());
        screens.add(details);
        WorkDetailsActivity detailsScreen = details.setup().get();
        // The ship card becomes visible once the details have loaded, and only then is the
        // dynamics button clicked.
        await(() -> detailsScreen.findViewById(R.id.cv_tallying_details_ship).getVisibility() == View.VISIBLE);
        WorksTesting.click(detailsScreen.findViewById(R.id.btn_work_details_ship_dynamic_up));
        ActivityController<ShipDynamicActivity> controller = Robolectric.buildActivity(ShipDynamicActivity.class,
                shadowOf(detailsScreen).getNextStartedActivity());
        screens.add(controller);
        controller.setup();
        return controller;
    }

    private static RecyclerView list(ShipDynamicActivity screen, int rows) {
        WorksTesting.settle();
        RecyclerView list = screen.findViewById(R.id.rv_list);
        // The item count only has to reach rows, but the data size must equal rows exactly. A list
        // holding more rows keeps waiting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= rows
                && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    /** 上报 on the dynamics screen: the report screen, with the next dynamics the voyage allows. */
    private ShipDynamicUploadActivity openReport(ActivityController<ShipDynamicActivity> dynamics) {
        dynamics.get().getTitleBar().getRightView().performClick();
        Intent intent = shadowOf(dynamics.get()).getNextStartedActivity();
        assertEquals(ShipDynamicUploadActivity.class.getName(), intent.getComponent().getClassName());
        // The dynamics screen is paused and stopped, as when the report screen covers it. The
        // first test restarts it later to see the new row.
        dynamics.pause().stop();
        ActivityController<ShipDynamicUploadActivity> controller = Robolectric.buildActivity(ShipDynamicUploadActivity.class, intent);
        screens.add(controller);
        ShipDynamicUploadActivity screen = controller.setup().get();
        WorksTesting.settle();
        return screen;
    }

    private static List<String> types(ShipDynamicUploadActivity screen) {
        ViewGroup labels = screen.findViewById(R.id.lfl_type_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            // Reads each label's text in layout order, which is the order the types are offered.
            names.add(WorksTesting.text(labels.getChildAt(i), R.id.item_dynamic_text));
        }
        return names;
    }

    @Test
    public void aDynamicIsReportedWithTimePortConditionAndPhotoThenListedAndDecidesTheNextType() throws Exception {
        ActivityController<ShipDynamicActivity> dynamics = openDynamics();
        RecyclerView list = list(dynamics.get(), 1);
        // The seeded voyage holds a single dynamic, set sail.
        assertEquals("开航", WorksTesting.text(WorksTesting.row(list, 0), R.id.tv_ship_dynamic_item_type));

        ShipDynamicUploadActivity report = openReport(dynamics);
        // After setting sail the ship can arrive in port or sail on; an abnormal report is always offered.
        assertEquals(java.util.Arrays.asList("到港", "航行中", "异常"), types(report));
        // The first type is preselected, so the report below is for 到港. That is why the stored row
        // holds dynamic "0".
        assertTrue(((ViewGroup) report.findViewById(R.id.lfl_type_list)).getChildAt(0).isSelected());
        assertEquals(View.VISIBLE, report.findViewById(R.id.rl_ship_dynamic_port).getVisibility());

        // The port, from the port picker.
        WorksTesting.click(report.findViewById(R.id.tv_ship_dynamic_upload_port));
        WorksTesting.choose(R.id.rv_area_picker_province, 0);
        WorksTesting.choose(R.id.rv_area_picker_city, 0);
        // Picks the first province, then the first city, then the first port.
        WorksTesting.choose(R.id.rv_area_picker_port, 0);
        assertEquals("舟山港", WorksTesting.text(report.getWindow().getDecorView(), R.id.tv_ship_dynamic_upload_port));
        // The time: the date, then the time of day.
        WorksTesting.click(report.findViewById(R.id.tv_ship_dynamic_upload_time));
        // The date dialog is confirmed first, which opens the time dialog. Both keep their default
        // values.
        WorksTesting.tapInDialog(R.id.tv_date_confirm);
        WorksTesting.tapInDialog(R.id.tv_time_confirm);
        assertFalse(WorksTesting.text(report.getWindow().getDecorView(), R.id.tv_ship_dynamic_upload_time).isEmpty());
        ((EditText) report.findViewById(R.id.et_ship_dynamic_upload_condition)).setText("风平浪静，靠泊顺利");
        ((EditText) report.findViewById(R.id.et_ship_dynamic_upload_remark)).setText("等待引航");
        // A photo from the camera, stamped and uploaded.
        WorksTesting.click(report.findViewById(R.id.iv_ship_dynamic_upload_photo));
        WorksTesting.choose(R.id.rv_item_select_list, 0);
        // takePhoto finishes the capture and adds any screen it opens to screens, so teardown
        // destroys it too.
        WorksTesting.takePhoto(report, screens);
        TextView badge = report.findViewById(R.id.tv_badge_ship_dynamic_upload_photo);
        // The badge counts attached photos, and it reads 1 once the photo has been added.
        await(() -> "1".equals(badge.getText().toString()));

        WorksTesting.click(report.findViewById(R.id.btn_ship_dynamic_upload));
        await(report::isFinishing);
        // The server holds the report with its photo and the device's position.
        List<JSONObject> held = WorkRows.dynamics(server, "SD1001");
        // The newest report is taken as the last entry in the server's list for SD1001.
        JSONObject reported = held.get(held.size() - 1);
        assertEquals("0", reported.getString("dynamic"));
        assertEquals("舟山港", reported.getString("now_port"));
        assertEquals("等待引航", reported.getString("remark"));
        // The stored image path starts with upload/ rather than being a full address.
        assertTrue(reported.getString("dynamic_img").startsWith("upload/"));
        // address is the device position from the properties set in setUp, not the port that was
        // picked.
        assertEquals("上海市黄浦区中山东一路1号", reported.getString("address"));

        // Back on the dynamics: the report is listed on top.
        dynamics.restart().start().resume();
        list(dynamics.get(), 2);
        View top = WorksTesting.row(list, 0);
        assertEquals("到港", WorksTesting.text(top, R.id.tv_ship_dynamic_item_type));
        assertEquals("舟山港", WorksTesting.text(top, R.id.tv_ship_dynamic_item_location));
        assertEquals("风平浪静，靠泊顺利", WorksTesting.text(top, R.id.tv_ship_dynamic_item_information));
        assertEquals(View.VISIBLE, top.findViewById(R.id.rl_ship_dynamic_item_img).getVisibility());

        // In port, the ship can only leave (from that port).
        ShipDynamicUploadActivity next = openReport(dynamics);
        // After arriving, only leaving and the abnormal report are offered.
        assertEquals(java.util.Arrays.asList("离港", "异常"), types(next));
        TextView port = next.findViewById(R.id.tv_ship_dynamic_upload_port);
        assertEquals("舟山港", port.getText().toString());
        // The port is filled in from the arrival and cannot be changed.
        assertFalse(port.isEnabled());
    }

    @Test
    public void theShipsTrackOpensInTheBrowser() {
        ActivityController<ShipDynamicActivity> dynamics = openDynamics();
        list(dynamics.get(), 1);
        ShipDynamicUploadActivity report = openReport(dynamics);
        report.getTitleBar().getRightView().performClick();
        Intent track = shadowOf(report).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), track.getComponent().getClassName());
        String url = track.getStringExtra("url");
        // The URL is passed as the failure message so a mismatch shows it. It must carry the ship
        // name with type=1 and the voyage's ports joined by a hyphen.
        assertTrue(url, url.contains("cm=鸿运8号&type=1"));
        assertTrue(url, url.contains("&ports=天津港-上海港"));
    }
}
