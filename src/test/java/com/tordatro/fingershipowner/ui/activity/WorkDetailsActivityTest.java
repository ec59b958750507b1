package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static backend.TestBackend.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import net.sydalor.HttpData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.request.CompleteTallyingRequest;
import backend.BackendServer;
import backend.TestBackend;
import backend.TestBackend.Answer;
import backend.WorkRows;

/**
 * The job details screen, opened by its own start method with a job of the open list, against the
 * backend stand-in (seed: J1001 with its works under way, J1002 with every work done).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailsActivityTest {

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
        WorkRows.reset(server);
    }

    /** Opens the job as a tap on it in the open list does, once its works have loaded. */
    private WorkDetailsActivity open(String jobId) {
        WorkListBean job = WorksTesting.job(host, 0, jobId);
        assertNotNull(job);
        WorkDetailsActivity.start(host, job);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WorkDetailsActivity> controller = Robolectric.buildActivity(WorkDetailsActivity.class, intent);
        screens.add(controller);
        WorkDetailsActivity screen = controller.setup().get();
        await(() -> screen.findViewById(R.id.cv_tallying_details_ship).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(WorkDetailsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theJobShowsItsWorksWithTheirStatusAndOpensTheirScreens() {
        WorkDetailsActivity screen = open("J1001");
        assertEquals("鸿运8号", text(screen, R.id.tv_work_details_name));
        assertEquals("运单号: WB-1001", text(screen, R.id.tv_work_details_waybill));
        assertEquals("靠泊: 天津港 - 上海港", text(screen, R.id.tv_work_details_ship_route));
        // Two exceptions are reported on this job: the badge shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_exception_badge).getVisibility());
        // Ship dynamic and lading are under way, unship has not started, a live work is not over.
        assertEquals("执行中", text(screen, R.id.tv_work_details_ship_working));
        assertEquals("作业中", text(screen, R.id.btn_work_details_lading_start_work));
        assertEquals("执行中", text(screen, R.id.tv_work_details_lading_working));
        assertEquals("尚未开始", text(screen, R.id.tv_work_details_unship_working));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_unship_processed).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_tallying_details_live).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_work_details_live_start_work).getVisibility());

        // The ship dynamic work opens the voyage's dynamics, with the job's ports and times.
        WorksTesting.click(screen.findViewById(R.id.btn_work_details_ship_dynamic_up));
        Intent dynamics = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShipDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
        WorkDetailsBean shipWork = dynamics.getParcelableExtra("ship_work_details");
        assertEquals("SD1001", shipWork.ship_date_id);
        assertEquals("天津港", shipWork.start_port);
        assertEquals("上海港", shipWork.end_port);
        assertEquals("鸿运8号", shipWork.transport);

        // Lading and unship tallying open while GPS is on (and the location permission is granted).
        WorksTesting.gpsOn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WorksTesting.click(screen.findViewById(R.id.btn_work_details_lading_start_work));
        assertEquals(Tallying2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        WorksTesting.click(screen.findViewById(R.id.btn_work_details_unship_start_work));
        assertEquals(Tallying2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The live works open the live screen.
        WorksTesting.click(screen.findViewById(R.id.btn_work_details_live_start_work));
        assertEquals(TallyingLiveActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // 异常上报 opens the job's exceptions, where new ones can be reported.
        WorksTesting.click(screen.findViewById(R.id.tv_exception_reporting));
        Intent exceptions = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExceptionListActivity.class.getName(), exceptions.getComponent().getClassName());
        assertEquals("J1001", ((WorkListBean) exceptions.getParcelableExtra("work_details")).getJobId());
        assertFalse(exceptions.getBooleanExtra("is_history", true));
    }

    @Test
    public void completingIsRefusedWhileAWorkIsUnfinished() {
        WorkDetailsActivity screen = open("J1001");
        WorksTesting.click(screen.findViewById(R.id.btn_work_details_complete));
        // The screen names the first unfinished work and sends nothing.
        assertEquals("请先完成船舶动态上传作业", ShadowToast.getTextOfLatestToast());
        assertEquals(0, WorkRows.job(server, "J1001").getIntValue("is_end_tallying"));
        // The server refuses it as well.
        Exception refused = send(EasyHttp.post(host).api(new CompleteTallyingRequest().setJobId("J1001")),
                new Answer<HttpData<Void>>() {}).failure;
        assertEquals("请先完成全部作业", refused.getMessage());
        assertNotNull(WorksTesting.job(host, 0, "J1001"));
    }

    @Test
    public void aJobWhoseWorksAreAllDoneCompletesAndMovesToTheFinishedList() {
        WorkDetailsActivity screen = open("J1002");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_ship_processed).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_lading_processed).getVisibility());

        WorksTesting.click(screen.findViewById(R.id.btn_work_details_complete));
        await(() -> WorkRows.job(server, "J1002").getIntValue("is_end_tallying") == 1);
        // The screen closes two seconds after the success.
        WorksTesting.settleUntil(screen::isFinishing);
        assertNull(WorksTesting.job(host, 0, "J1002"));
        assertNotNull(WorksTesting.job(host, 1, "J1002"));
    }
}
