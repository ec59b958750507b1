package com.tordatro.fingershipowner.ui.activity;

import static backend.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.WorkListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.fragment.MainWorkFragment;
import app.ui.fragment.WorkListFragment;
import backend.BackendServer;
import backend.TestBackend;
import backend.WorkRows;

/**
 * The job lists of the tallying tab (作业列表 = MainWorkFragment, 历史记录 = WorkListFragment),
 * each in a screen as the tab's pager holds them, against the backend stand-in (seed: 11 open jobs,
 * J1001 first, and the finished job J2001).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkListsTest {

    private BackendServer server;
    private ActivityController<ScreenHost> controller;
    private ScreenHost host;

    @Before
    public void setUp() {
        server = TestBackend.start();
        controller = Robolectric.buildActivity(ScreenHost.class);
        host = controller.setup().get();
        WorksTesting.login(host);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WorksTesting.logout();
        WorkRows.reset(server);
    }

    /** Shows the list fragment in the screen; it loads its first page as it comes up. */
    private RecyclerView show(Fragment fragment, int rows) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WorksTesting.settle();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_home_work_list);
        await(() -> adapter(list).getData().size() == rows);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static BaseQuickAdapter<WorkListBean, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<WorkListBean, ?>) list.getAdapter();
    }

    @Test
    public void openJobsListByPagesAndATapOpensTheJobsDetails() {
        WorkRows.job(server, "J1002").remove("request_list");
        RecyclerView list = show(MainWorkFragment.newInstance(), 10);
        View first = WorksTesting.row(list, 0);
        assertEquals("鸿运8号", WorksTesting.text(first, R.id.tv_work_item_name));
        assertEquals("MMSI: 413000001", WorksTesting.text(first, R.id.tv_work_item_mmsi));
        assertEquals("运单号: WB-1001", WorksTesting.text(first, R.id.tv_work_item_waybill));
        // J1001 has two exceptions reported.
        assertEquals("异常： 2", WorksTesting.text(first, R.id.tv_work_item_abnormal));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_work_item_abnormal).getVisibility());
        // J1002 has no requests now, so it shows no request badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_work_item_need_status0).getVisibility());
        assertEquals(View.GONE, WorksTesting.row(list, 1).findViewById(R.id.tv_work_item_need_status0).getVisibility());

        // Scrolling to the end loads the next page (page 1 of 10 rows): the eleventh open job.
        WorksTesting.settle();
        WorksTesting.row(list, list.getAdapter().getItemCount() - 1);
        WorksTesting.settle();
        await(() -> adapter(list).getData().size() == 11);
        assertEquals("J1011", adapter(list).getData().get(10).getJobId());

        // A tap on a job opens its details with the job.
        WorksTesting.row(list, 0).findViewById(R.id.ll_item_work).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(WorkDetailsActivity.class.getName(), intent.getComponent().getClassName());
        WorkListBean job = intent.getParcelableExtra("work_details");
        assertNotNull(job);
        assertEquals("J1001", job.getJobId());
        assertEquals("T1001", job.getTallyId());
    }

    @Test
    public void finishedJobsListAndATapOpensTheJobsHistory() {
        RecyclerView list = show(WorkListFragment.newInstance(), 1);
        View row = WorksTesting.row(list, 0);
        assertEquals("泰和6号", WorksTesting.text(row, R.id.tv_work_item_name));
        // No exceptions: the badge is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_work_item_abnormal).getVisibility());

        row.findViewById(R.id.ll_item_work).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(HistoryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        WorkListBean job = intent.getParcelableExtra("work_details");
        assertEquals("J2001", job.getJobId());
    }
}
