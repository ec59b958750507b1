/*
 * Exercises both tabs of the seaman recruitment screen, applications and requirements, using the
 * list, row, settle and text helpers of HomeShipDealActivityTest. The application tab loads ten
 * entries and eleven after load more; its first row's phone icon dials, and the row opens a
 * details screen that is built from the intent and read. Tapping the second tab then loads three
 * requirements, whose first row dials and opens the requirement details the same way.
 */
package com.tordatro.fingershipowner.ui.activity;

import static com.tordatro.fingershipowner.ui.activity.HomeShipDealActivityTest.list;
import static com.tordatro.fingershipowner.ui.activity.HomeShipDealActivityTest.row;
import static com.tordatro.fingershipowner.ui.activity.HomeShipDealActivityTest.settle;
import static com.tordatro.fingershipowner.ui.activity.HomeShipDealActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tordatro.fingershipowner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.core.http.bean.SeamanBean;
import backend.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class HomeSeamanRecruitmentActivityTest {

    @Before
    public void setUp() {
        TestBackend.start();
        // Granted so phone taps produce call intents in both the list and the details screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @Test
    public void listsApplicationsAndRequirementsPagesOpensTheTappedOneAndDials() {
        HomeSeamanRecruitmentActivity screen = Robolectric.buildActivity(HomeSeamanRecruitmentActivity.class).setup().get();

        // 申请: seamen looking for a post, the second page appended on load more.
        RecyclerView applications = list(screen, 0);
        BaseQuickAdapter<?, ?> applicationRows = (BaseQuickAdapter<?, ?>) applications.getAdapter();
        settle(() -> applicationRows.getData().size() == 10);
        assertEquals("船长", ((SeamanBean) applicationRows.getData().get(0)).job_require);
        // Page 2 adds one entry, so the wait is for 11 rows.
        applicationRows.getLoadMoreModule().loadMoreToLoading();
        settle(() -> applicationRows.getData().size() == 11);

        row(applications, 0).findViewById(R.id.iv_phone).performClick();
        // The row's phone icon and the details screen's call button dial the same number for the
        // same application.
        assertEquals("tel:13700000001", shadowOf(screen).getNextStartedActivity().getDataString());
        row(applications, 0).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeamanApplyDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the list's intent, so the details screen shows the tapped application: post,
        // age in 岁 and pay per month.
        SeamanApplyDetailsActivity application = Robolectric.buildActivity(SeamanApplyDetailsActivity.class, intent).setup().get();
        assertEquals("船长", text(application, R.id.tv_one));
        assertEquals("30岁", text(application, R.id.tv_customer_age));
        assertEquals("8000元/月", text(application, R.id.tv_four));
        application.findViewById(R.id.btn_call_phone).performClick();
        assertEquals("tel:13700000001", shadowOf(application).getNextStartedActivity().getDataString());

        // 需求: crews wanted by companies; the phone on a row dials, the row opens the requirement.
        ((ViewGroup) screen.findViewById(R.id.tfl_tab)).getChildAt(1).performClick();
        RecyclerView requirements = list(screen, 1);
        BaseQuickAdapter<?, ?> requirementRows = (BaseQuickAdapter<?, ?>) requirements.getAdapter();
        settle(() -> requirementRows.getData().size() == 3);
        row(requirements, 0).findViewById(R.id.iv_phone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13600000001", call.getDataString());

        row(requirements, 0).performClick();
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SeamanRequirementDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the row's intent; the company name, the 2000吨 value and the contact come from
        // the first requirement.
        SeamanRequirementDetailsActivity requirement = Robolectric.buildActivity(SeamanRequirementDetailsActivity.class, intent).setup().get();
        assertEquals("华东海运公司1", text(requirement, R.id.tv_customer_name));
        assertEquals("2000吨", text(requirement, R.id.tv_four));
        assertEquals("赵主管1", text(requirement, R.id.tv_seven));
    }
}
