/*
 * Shows a job's tallying history as three tabs, one per stage: before, in progress and finished.
 * start passes the job details and a loading flag; initView builds the title bar, pager and tabs;
 * initData derives the type and title and requests the job's records. For each stage it posts a
 * default bean and, for each returned record, that record, to a LiveEventBus key for that stage.
 * The stage is chosen by is_submit. The title bar and pager must exist before initData uses them.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import common.owner.app.aop.DebugLog;
import common.owner.app.base.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.TallyingRequest;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.TallyingBeforeFragment2;
import app.ui.fragment.TallyingDetailFragment;
import app.ui.fragment.TallyingInFragment2;
import e.k.d.EasyHttp;
import e.k.d.r.HttpCallback;
import e.r.a.f.c.c_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class HistoryTallyingActivity extends BaseActivity {

    private MainFragmentAdapter mainFragmentAdapter;
    private ViewPager2 viewPager;
    private TabVpFlowLayout tabLayout;
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Last returned record whose is_submit is 0; kept only as the latest assignment, since each
     * record is also posted at once.
     */
    private TallyingRecordBean beforeRecord;
    private TallyingRecordBean inRecord;
    private TallyingRecordBean finishRecord;
    private WorkDetailsBean workDetails;
    /**
     * 0 when the is_lading extra is true, 1 otherwise; copied into every bean posted on the bus.
     */
    private int type;
    private String title;
    private TitleBar titleBar;

    @DebugLog
    public static void start(Context context, WorkDetailsBean detailsBean, boolean isLading) {
        Intent intent = new Intent(context, HistoryTallyingActivity.class);
        intent.putExtra("lading_work_details", detailsBean);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying_activity;
    }

    @Override
    public void initData() {
        // A missing is_lading extra is read as false here, which gives type 1 and the second
        // title.
        if (getBoolean("is_lading")) {
            type = 0;
            title = "装船理货";
        } else {
            type = 1;
            title = "卸船理货";
        }

        // titleBar is assigned in initView; if initView had not already run, this call would throw
        // a NullPointerException.
        titleBar.O(title);

        workDetails = getParcelable("lading_work_details");

        String jobId = workDetails.job_id;

        // The request is issued before the defaults below are posted, but its records are only
        // posted from the callback. Records for a stage are posted on the same key as that stage's
        // default.
        loadTallyingRecords();

        // Default beans give each stage tab a bean with the job id, record job id and type even
        // when no record for that stage comes back.
        TallyingRecordBean beforeBean = new TallyingRecordBean();
        TallyingRecordBean inBean = new TallyingRecordBean();
        TallyingRecordBean finishBean = new TallyingRecordBean();

        beforeBean.setIs_submit(0);
        beforeBean.setJobid(jobId);
        beforeBean.setTallying_job_id(workDetails.id);
        beforeBean.setGoods_name(workDetails.goods_name);
        beforeBean.setGoods_number(workDetails.goods_number);
        beforeBean.setGoods_weight(workDetails.goods_weight);
        beforeBean.setType(type);

        LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(beforeBean);

        // The in-progress default carries no goods name, number or weight, unlike the before and
        // finished defaults.
        inBean.setIs_submit(2);
        inBean.setJobid(jobId);
        inBean.setTallying_job_id(workDetails.id);
        inBean.setType(type);

        LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(inBean);

        finishBean.setIs_submit(1);
        finishBean.setJobid(jobId);
        finishBean.setTallying_job_id(workDetails.id);
        finishBean.setGoods_name(workDetails.goods_name);
        finishBean.setGoods_number(workDetails.goods_number);
        finishBean.setGoods_weight(workDetails.goods_weight);
        finishBean.setType(type);

        LiveEventBus
                .get("tallying_finish", TallyingRecordBean.class).post(finishBean);

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_tallying);
        viewPager = findViewById(R.id.vp_tallying);

        titleBar = findViewById(R.id.tl_tallying);

        titleBar.M("");

        initTabs();
    }

    private void initTabs() {
        // Titles and fragments are matched by index, so the tab at position 1 pages to
        // TallyingInFragment2; adding a stage means adding to both lists in the same order.
        titles.add("理货前");
        titles.add("理货中");
        titles.add("理货完成");
        fragments.add(TallyingBeforeFragment2.newInstance());
        fragments.add(TallyingInFragment2.newInstance());
        fragments.add(TallyingDetailFragment.newInstance());

        mainFragmentAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(mainFragmentAdapter);

        // With three pages and a limit of 3, every page stays attached once created rather than
        // being torn down when off screen.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is disabled, so pages change only through setCurrentItem in the tab override
        // below.
        viewPager.setUserInputEnabled(false);

        tabLayout.K(viewPager);
        tabLayout.D(new c_2<String>(R.layout.item_select_title, titles) {
            @Override
            public void a(View view, String title, int position) {
                r(view, R.id.tv_item_title, title);
            }

            @Override
            public void h(View view, String title, int position) {
                // The super call runs before the pager moves to the tab's position, so the base
                // class's own handling is kept.
                super.h(view, title, position);
                viewPager.setCurrentItem(position);
            }
        });
    }


    /**
     * Requests records for workDetails.id. The callback shows a dialog in Y0 and hides it in l0,
     * and L dispatches each returned record.
     */
    private void loadTallyingRecords() {
        TallyingRequest tallyingRequest = new TallyingRequest();

        EasyHttp.f(this)
                .e(tallyingRequest.setTallyingJobId(workDetails.id))

                .F(new HttpCallback<PagedData<TallyingRecordBean>>(this) {

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void Y0(Call call) {
                        showDialog();
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void L(PagedData<TallyingRecordBean> result) {
                        // A null list posts nothing, so the default beans from initData remain the
                        // latest posts on every key.
                        if (result.getData().getList() != null) {
                            // is_submit: 0 = before tallying, 2 = in progress, anything else = finished
                            for (TallyingRecordBean item : result.getData().getList()) {
                                if (item.getIs_submit() == 0) {
                                    beforeRecord = item;
                                    // isComplete is set to true on every returned record, but
                                    // never on the defaults built in initData.
                                    beforeRecord.isComplete = true;
                                    beforeRecord.setType(type);
                                    // The server record's job id is overwritten with the screen's
                                    // workDetails.id, and the before and finished records also
                                    // take the goods figures from workDetails.
                                    beforeRecord.setTallying_job_id(workDetails.id);
                                    beforeRecord.setGoods_name(workDetails.goods_name);
                                    beforeRecord.setGoods_number(workDetails.goods_number);
                                    beforeRecord.setGoods_weight(workDetails.goods_weight);

                                    LiveEventBus
                                            .get("tallying_before", TallyingRecordBean.class)
                                            .post(beforeRecord);
                                } else if (item.getIs_submit() == 2) {
                                    inRecord = item;
                                    inRecord.isComplete = true;
                                    inRecord.setType(type);
                                    inRecord.setTallying_job_id(workDetails.id);

                                    LiveEventBus
                                            .get("tallying_in", TallyingRecordBean.class)
                                            .post(inRecord);
                                } else {
                                    finishRecord = item;
                                    finishRecord.isComplete = true;
                                    finishRecord.setType(type);
                                    finishRecord.setTallying_job_id(workDetails.id);
                                    finishRecord.setGoods_name(workDetails.goods_name);
                                    finishRecord.setGoods_number(workDetails.goods_number);
                                    finishRecord.setGoods_weight(workDetails.goods_weight);

                                    LiveEventBus
                                            .get("tallying_finish", TallyingRecordBean.class)
                                            .post(finishRecord);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
    }
}
