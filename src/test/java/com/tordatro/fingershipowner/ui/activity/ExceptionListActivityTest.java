/*
 * Tests a job's exception list and its report screen under Robolectric, against the BackendServer
 * that TestBackend starts. setUp logs in, caches base data, fixes the time zone and sets location
 * properties. Each test then reaches a screen through the intent recorded by the previous screen's
 * shadow. Every controller built goes into screens, so tearDown can close them newest first, then
 * undo the global settings and reset the job rows to the seed. Two tests work through the screens.
 * The third posts a report directly, to check that the server refuses it.
 */
package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import app.api.request.ShipExceptionReportRequest;
import app.quamedor.model.ShipExceptionInfo;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;
import backend.WorkRows;

/**
 * A job's exceptions (ExceptionListActivity) and their report (ExceptionReportActivity), opened as
 * the job details screen and the list open them, against the backend stand-in (seed: job J1001
 * with a ship exception 船舶故障 and, later, a goods exception 货物短少).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ExceptionListActivityTest {

    /**
     * Used to build the photo url and to read and reset the job's exception rows on the server.
     */
    private BackendServer server;
    private ScreenHost host;
    private TimeZone zone;
    /**
     * Every controller built, in the order the screens opened; the host is always first.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        // The seed's times are read as the app's users see them, in China.
        zone = TimeZone.getDefault();
        // The previous default was saved into zone just before this; tearDown restores it as its
        // last step, so other test classes in the same JVM keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        // Granted before any screen is built, so the report flow's camera and location steps find
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA, "android.permission.MANAGE_EXTERNAL_STORAGE");
        // The second test expects the reported address to equal app.location.address; tearDown
        // clears all three properties.
        System.setProperty("app.location.latitude", "39.0032");
        System.setProperty("app.location.longitude", "117.7415");
        System.setProperty("app.location.address", "天津市滨海新区天津港");
        // Added before setup, so after the reversal in tearDown the host is destroyed last.
        ActivityController<ScreenHost> controller = Robolectric.buildActivity(ScreenHost.class);
        screens.add(controller);
        host = controller.setup().get();
        WorksTesting.login(host);
        WorksTesting.cacheBaseData(host);
        // tearDown does not remove this key; each setUp overwrites it with the current server's
        // url.
        MMKV.defaultMMKV().encode("photo_url", server.url() + "files/");
    }

    @After
    public void tearDown() {
        // Reversed so that screens opened later (report, camera) are destroyed before the ones
        // that opened them.
        Collections.reverse(screens);
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        System.clearProperty("app.location.latitude");
        System.clearProperty("app.location.longitude");
        System.clearProperty("app.location.address");
        WorksTesting.logout();
        WorksTesting.clearBaseData();
        // Drops rows a test added, such as the third exception the report test posts, so every
        // test starts from the seed's two.
        WorkRows.reset(server);
        TimeZone.setDefault(zone);
    }

    /** The job's exceptions, opened from its details (异常上报), once listed. */
    private ActivityController<ExceptionListActivity> openList(int rows) {
        // The details screen is built from the intent the host recorded, then its 异常上报 button
        // starts the list.
        WorkDetailsActivity.start(host, WorksTesting.job(host, 0, "J1001"));
        ActivityController<WorkDetailsActivity> details = Robolectric.buildActivity(WorkDetailsActivity.class,
                shadowOf(host).getNextStartedActivity());
        screens.add(details);
        WorkDetailsActivity detailsScreen = details.setup().get();
        WorksTesting.click(detailsScreen.findViewById(R.id.tv_exception_reporting));
        ActivityController<ExceptionListActivity> controller = Robolectric.buildActivity(ExceptionListActivity.class,
                shadowOf(detailsScreen).getNextStartedActivity());
        screens.add(controller);
        controller.setup();
        // Blocks until the adapter holds exactly rows items, so callers pass the seed's count (2)
        // or, after a report, 3.
        rows(controller.get(), rows);
        return controller;
    }

    private static RecyclerView rows(ExceptionListActivity screen, int rows) {
        // Runs the main looper first so the list request's answer can reach the adapter before
        // polling starts.
        WorksTesting.settle();
        RecyclerView list = screen.findViewById(R.id.rv_exception_list);
        // Exact equality: a list holding more rows than expected does not satisfy the wait.
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == rows);
        return list;
    }

    private ExceptionReportActivity openReport(Activity from) {
        // Consumes the next started intent and checks its target, so a tap that opened the wrong
        // screen fails here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(ExceptionReportActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ExceptionReportActivity> controller = Robolectric.buildActivity(ExceptionReportActivity.class, intent);
        screens.add(controller);
        return controller.setup().get();
    }

    /**
     * The checkbox of the type row at that position in the report's type list.
     */
    private static CheckBox type(ExceptionReportActivity screen, int position) {
        return WorksTesting.row(screen.findViewById(R.id.rv_exception_type), position).findViewById(R.id.cb_exception_type);
    }

    @Test
    public void theJobsExceptionsListAndOneOpensReadOnly() {
        // 2 is the seed's count for J1001: the ship exception and the goods exception.
        ExceptionListActivity screen = openList(2).get();
        RecyclerView list = screen.findViewById(R.id.rv_exception_list);
        // The newest first.
        View goods = WorksTesting.row(list, 0);
        assertEquals("货物状况", WorksTesting.text(goods, R.id.tv_item_exception_category));
        assertEquals("货物短少", WorksTesting.text(goods, R.id.tv_item_exception_type));
        // The expected text depends on the Asia/Shanghai default set in setUp.
        assertEquals("2024年5月6日 13:00", WorksTesting.text(goods, R.id.tv_item_exception_time));
        View ship = WorksTesting.row(list, 1);
        assertEquals("船舶状况", WorksTesting.text(ship, R.id.tv_item_exception_category));
        assertEquals("船舶故障", WorksTesting.text(ship, R.id.tv_item_exception_type));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_exception_report).getVisibility());

        // Opening an existing exception shows the report read-only: the button is gone and the
        // remark is disabled.
        WorksTesting.row(list, 0).performClick();
        ExceptionReportActivity report = openReport(screen);
        assertEquals("货物异常", report.getTitleBar().getTitleView().getText().toString());
        assertEquals(View.GONE, report.findViewById(R.id.btn_exception_report).getVisibility());
        EditText remark = report.findViewById(R.id.et_exception_remark);
        assertEquals("第3舱少装20吨", remark.getText().toString());
        assertFalse(remark.isEnabled());
        assertEquals("2024年5月6日 13:00:00", ((TextView) report.findViewById(R.id.tv_exception_time)).getText().toString());
        // The goods types, with the reported one ticked and none to change.
        assertEquals("货物破损", type(report, 0).getText().toString());
        assertFalse(type(report, 0).isChecked());
        // Position 1 is 货物短少. The report test shows the mapping: ticking position 1 reports
        // exception_type 2.
        assertTrue(type(report, 1).isChecked());
        assertFalse(type(report, 1).isEnabled());
        // No photos were reported.
        WorksTesting.click(report.findViewById(R.id.iv_exception_photo));
        // With no photos, tapping the photo area only shows a toast and starts no screen.
        assertEquals("没有照片呀", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void aGoodsExceptionIsReportedWithTypeTimeRemarkAndPhotoThenListed() throws Exception {
        ActivityController<ExceptionListActivity> list = openList(2);
        ExceptionListActivity screen = list.get();
        // 异常上报 → 货物异常上报
        WorksTesting.click(screen.findViewById(R.id.btn_exception_report));
        // Position 1 of the kind list is the goods kind; the form below shows the goods title and
        // reports category 1.
        WorksTesting.choose(R.id.rv_item_select_list, 1);
        // Paused and stopped as it would be under the report screen; the later restart, start and
        // resume replays its return, which brings the reload to 3 rows.
        list.pause().stop();
        ExceptionReportActivity report = openReport(screen);
        // The chosen kind decides the form: goods, with the goods types.
        assertEquals("货物异常", report.getTitleBar().getTitleView().getText().toString());
        assertEquals("货物破损", type(report, 0).getText().toString());
        // The first type is ticked by default. The next lines show the ticks are single-choice:
        // ticking position 1 clears position 0.
        assertTrue(type(report, 0).isChecked());
        WorksTesting.click(type(report, 1));
        assertTrue(type(report, 1).isChecked());
        assertFalse(type(report, 0).isChecked());
        // The date, then the time of day.
        WorksTesting.click(report.findViewById(R.id.v_exception_time));
        // Both dialogs are confirmed without changes, so the test only checks that some time text
        // was filled in.
        WorksTesting.tapInDialog(R.id.tv_date_confirm);
        WorksTesting.tapInDialog(R.id.tv_time_confirm);
        assertFalse(((TextView) report.findViewById(R.id.tv_exception_time)).getText().toString().isEmpty());
        ((EditText) report.findViewById(R.id.et_exception_remark)).setText("舱口封条破损");
        // A photo from the camera, stamped and uploaded.
        WorksTesting.click(report.findViewById(R.id.iv_exception_photo));
        // Position 0 of the photo-source list is the camera; takePhoto adds the camera's
        // controller to screens so tearDown closes it.
        WorksTesting.choose(R.id.rv_item_select_list, 0);
        WorksTesting.takePhoto(report, screens);
        TextView badge = report.findViewById(R.id.tv_badge_exception_photo);
        // The badge reads "1" only once the photo has been taken and counted.
        await(() -> "1".equals(badge.getText().toString()));

        WorksTesting.click(report.findViewById(R.id.btn_exception_report));
        // Waits for the server to store the report; the new row is read at index 2, after the
        // seed's two.
        await(() -> WorkRows.exceptions(server, "J1001").size() == 3);
        JSONObject reported = WorkRows.exceptions(server, "J1001").get(2);
        // Reported as the kind chosen: goods (1), type 货物短少 (2).
        assertEquals(1, reported.getIntValue("exception_category"));
        assertEquals(2, reported.getIntValue("exception_type"));
        assertEquals("舱口封条破损", reported.getString("remark"));
        // The image field holds the server's upload path; the list's bean must later carry the
        // same value.
        assertTrue(reported.getString("exception_img").startsWith("upload/"));
        assertEquals("天津市滨海新区天津港", reported.getString("address"));
        // The screen closes two seconds after the success.
        WorksTesting.settleUntil(report::isFinishing);

        // Back on the list, the new report is on top.
        list.restart().start().resume();
        // Waits for the list to reload with three rows after it resumes.
        RecyclerView rows = rows(screen, 3);
        View top = WorksTesting.row(rows, 0);
        assertEquals("货物状况", WorksTesting.text(top, R.id.tv_item_exception_category));
        assertEquals("货物短少", WorksTesting.text(top, R.id.tv_item_exception_type));
        ExceptionListBean listed = (ExceptionListBean) ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getItem(0);
        assertEquals(reported.getString("exception_img"), listed.getExceptionImg());
    }

    @Test
    public void aReportWithoutATypeIsRefused() {
        // Filled in like a goods report but with no exception_type, the one field the server
        // refuses it for here.
        ShipExceptionInfo exception = new ShipExceptionInfo();
        exception.job_id = "J1001";
        exception.exception_category = "1";
        exception.exception_time = "1714960000000";
        exception.remark = "未选类型";
        // send runs the request and collects its result or failure; the empty anonymous Answer
        // subclass keeps HttpData<Void> as a type argument readable at runtime.
        Exception refused = send(EasyHttp.post(host).api(new ShipExceptionReportRequest().setException(exception)),
                new Answer<HttpData<Void>>() {}).failure;
        assertEquals("请选择异常类型", refused.getMessage());
        // The row count is still the seed's 2, so the refused report was not stored.
        assertEquals(2, WorkRows.exceptions(server, "J1001").size());
    }
}
