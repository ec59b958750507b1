/*
 * Runs the three-stage tallying screen (before, during, finished) for one work item, opened
 * through start with the item and a loading/unloading choice as intent extras. start and initData
 * each pass through an aspect before their bodies, launchTallying and initTallying, run.
 * initTallying reads the extras, fetches the item's existing records and hands one record per
 * stage to the page fragments over LiveEventBus keys. Three completion flags, set from the
 * server's is_submit codes, are the shared state: they drive the tab marks, which stages get blank
 * or filled records, the save requests on back and the photo-index reply. The tabs must be built
 * before a load succeeds, since the success path calls the tab adapter.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLog;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.TallyingRequest;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import app.adapter.MainFragmentAdapter;
import app.ui.fragment.TallyingBeforeFragment;
import app.ui.fragment.TallyingFinishFragment2;
import app.ui.fragment.TallyingInFragment;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;
import com.zhengsr.tablib.view.flow.TabVpFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import java.lang.annotation.Annotation;

import app.activity.bridge.TallyingFinishTask;
import app.activity.bridge.TallyingTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public final class TallyingActivity extends BaseActivity {

    private String titleText;
    /**
     * Stage flags are only ever set to true in this class, from loaded records, and never reset.
     */
    private boolean beforeComplete = false;
    private boolean inComplete = false;
    private boolean finishComplete = false;

    private TabVpFlowLayout tabLayout;
    private ViewPager2 viewPager;
    private TitleBar titleBar;
    private TallyingBeforeFragment beforeFragment = new TallyingBeforeFragment();
    private TallyingInFragment inFragment = new TallyingInFragment();
    private TallyingFinishFragment2 finishFragment = new TallyingFinishFragment2();
    private TabFlowAdapter tabAdapter;
    private MainFragmentAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    private WorkDetailsBean detailsBean;
    /**
     * 0 for loading (is_lading true), 1 for unloading; copied into every record posted to the
     * fragments.
     */
    private int type;
    /**
     * Last records received from the server for each stage, filled only when loadRecords is called
     * with isPost true.
     */
    private TallyingRecordBean beforeRecord;
    private TallyingRecordBean inRecord;
    private TallyingRecordBean finishRecord;

    @Override
    public int getLayoutId() {
        return R.layout.tallying_activity;
    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tfl_tallying);
        viewPager = findViewById(R.id.vp_tallying);
        titleBar = findViewById(R.id.tl_tallying);
        initTabs();
    }

    /**
     * 开始理货流程。
     *
     * @param context     上下文。
     * @param detailsBean 作业详情信息。
     * @param isLading    是否为装船理货流程。
     */
    @DebugLog
    public static void start(Context context, WorkDetailsBean detailsBean, boolean isLading) {
        try {
            // The join point carries the three arguments, with the boolean boxed, so the aspect
            // can read them.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, detailsBean, Conversions.booleanObject(isLading)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The task object carries the same arguments plus the join point; the aspect proceeds
            // through it to run launchTallying.
            ProceedingJoinPoint proceedingJoinPoint = new TallyingTask(new Object[]{context, detailsBean, Conversions.booleanObject(isLading), joinPoint}).linkClosureAndJoinPoint(65536);
            // The DebugLog annotation is looked up by reflection on the first call and kept in the
            // static field, so later calls skip the reflection.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = TallyingActivity.class.getDeclaredMethod("start", new Class[]{Context.class, WorkDetailsBean.class, boolean.class}).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // rethrowUnchecked never returns; the throw keyword only satisfies the compiler, while
            // the original throwable propagates unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static JoinPoint.StaticPart INIT_DATA_JOIN_POINT;
    private static Annotation startAnnotation;
    private static Annotation initDataAnnotation;

    static {
        // Builds the static join point descriptions once per class load; start and initData reuse
        // them on every call.
        Factory factory = new Factory("TallyingActivity.java", TallyingActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.TallyingActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean:boolean", "context:detailsBean:isLading", "", "void"), 84);
        INIT_DATA_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initData", "com.tordatro.fingershipowner.ui.activity.TallyingActivity", "", "", "", "void"), 135);
    }

    /**
     * T is inferred as RuntimeException at each call site and the cast is erased, so any
     * throwable, checked ones included, leaves the method as it is without being declared or
     * wrapped.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** start(Context, WorkDetailsBean, boolean) 的方法体，由 TallyingTask 在切面之后调用 */
    public static final void launchTallying(Context context, WorkDetailsBean detailsBean, boolean isLading, JoinPoint joinPoint) {

        // The extra keys here must match those read in initTallying: "lading_work_details" for the
        // parcelable details and "is_lading" for the boolean.
        Intent intent = new Intent(context, TallyingActivity.class);
        intent.putExtra("lading_work_details", detailsBean);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    @PermissionCheck("android.permission.MANAGE_EXTERNAL_STORAGE")
    @Override
    public void initData() {
        // The body only runs if PermissionsAspect proceeds with the join point, for the storage
        // permission named in the annotation; it then reaches initTallying through
        // TallyingFinishTask.
        try {
            JoinPoint joinPoint = Factory.makeJP(INIT_DATA_JOIN_POINT, this, this);
            Annotation annotation = initDataAnnotation;
            if (annotation == null) {
                // Same one-time reflective lookup and caching as in start, here for the
                // PermissionCheck annotation.
                annotation = TallyingActivity.class.getDeclaredMethod("initData").getAnnotation(PermissionCheck.class);
                initDataAnnotation = annotation;
            }
            PermissionsAspect.aspectOf().aroundJoinPoint(new TallyingFinishTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /** initData's body, run by TallyingFinishTask once the permission aspect lets it through. */
    public static final void initTallying(TallyingActivity activity, JoinPoint joinPoint) {

        activity.initTallying();
    }

    /**
     * Titles, fragments and tab positions share the order 0 before, 1 in, 2 finished; bindView,
     * selectCurrentTab and the stage flags all depend on that order.
     */
    private void initTabs() {
        tabTitles.add("理货前");
        tabTitles.add("理货中");
        tabTitles.add("理货完成");

        // These instances replace the ones created by the field initializers, and only these go
        // into the pager.
        beforeFragment = TallyingBeforeFragment.newInstance();
        inFragment = TallyingInFragment.newInstance();
        finishFragment = TallyingFinishFragment2.newInstance();

        fragments.add(beforeFragment);
        fragments.add(inFragment);
        fragments.add(finishFragment);

        pagerAdapter = new MainFragmentAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every page created and kept alive rather than
        // rebuilt as the user moves between tabs.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so the page changes only through a tab click or setCurrentItem in code.
        viewPager.setUserInputEnabled(false);
        tabLayout.setViewPager(viewPager);
        // bindView reads the stage flags each time the adapter rebinds, so notifyDataChanged after
        // a flag change updates the complete marks.
        tabAdapter = new TabFlowAdapter<String>(R.layout.item_select_title, tabTitles) {
            @Override
            public void bindView(View itemView, String data, int position) {
                setText(itemView, R.id.tv_item_title, data);
                if (position == 0) {
                    // 理货前已完成的标记
                    setVisible(itemView, R.id.iv_complete_mark, beforeComplete);
                }
                if (position == 1) {
                    // 理货中已完成的标记
                    setVisible(itemView, R.id.iv_complete_mark, inComplete);
                }
                if (position == 2) {
                    // 理货完成已完成的标记
                    setVisible(itemView, R.id.iv_complete_mark, finishComplete);
                }
            }

            @Override
            public void onItemClick(View itemView, String data, int position) {
                super.onItemClick(itemView, data, position);
                viewPager.setCurrentItem(position);
            }
        };
        tabLayout.setAdapter(tabAdapter);
    }

    @Override
    public void onLeftClick(View view) {
        // While the final stage is not complete, back first asks each open stage to save, then
        // closes after a fixed 3000 ms without waiting for any reply; once it is complete, back
        // behaves normally.
        if (!finishComplete) {
            showDialog("正在保存数据");
            postSaveRequests();
            postDelayed(this::exitTallying, 3000);
        } else {
            super.onLeftClick(view);
        }
    }

    private void exitTallying() {
        hideDialog();
        finish();

    }

    private void initTallying() {
        // 是否为装船理货
        if (getBoolean("is_lading")) {
            type = 0;
            titleText = "装船理货";
        } else {
            type = 1;
            titleText = "卸船理货";
        }
        titleBar.setTitle(titleText);

        // detailsBean must be read before loadRecords and sendTallyingRecords, since both read its
        // id and job_id.
        detailsBean = getParcelable("lading_work_details");
        loadRecords(true);

        // 订阅刷新理货记录的消息
        LiveEventBus.get("msg_tallying_refresh", Integer.class)
                .observe(this, msg -> {
                    loadRecords(true);
                    // 如果是理货结束，那么退出理货页面
                    if (msg == 1)
                        finish();
                });

        // This runs straight after the request is sent, not after its reply, so on first entry all
        // flags are still false and every stage gets a blank record; onEnd posts again with
        // whatever flags the reply set.
        sendTallyingRecords();

        LiveEventBus.get("msg_get_tallying_select_photo", Integer.class)
                .observe(this, msg -> {
                    // Trace of the reply: nothing complete gives 0; before complete and in not
                    // gives 2; before and in complete with finish not gives 1; all three complete
                    // gives 0.
                    int index = 0;
                    if (beforeComplete) {
                        if (!inComplete) {
                            index = 2;
                        } else if (!finishComplete) {
                            index = 1;
                        }
                    }
                    LiveEventBus.get("tallying_select_photo", Integer.class).post(index);
                });
    }

    /**
     * 加载理货记录。
     *
     * @param isPost 是否发布
     */
    private void loadRecords(boolean isPost) {
        // Posts the tallying job id and receives a paged list of records. The only call in this
        // class passes isPost true, so each stage record found is filled in and posted; with false
        // only the flags would change.
        EasyHttp.post(this)
                .api(new TallyingRequest()
                                .setTallyingJobId(detailsBean.id)
                ).request(new HttpCallback<PagedData<TallyingRecordBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // After the dialog is hidden, stages the reply did not mark complete get
                        // blank records, so each fragment ends up with either a loaded or a blank
                        // record.
                        hideDialog();
                        sendTallyingRecords();
                    }

                    @Override
                    public void onSucceed(PagedData<TallyingRecordBean> result) {
                        // A null list leaves the flags as they are; onEnd still posts blank
                        // records for every stage not yet complete.
                        if (result.getData().getList() != null) {
                            // Set the earlier stages' flags first, so each posted record sees them
                            // whatever the order of the list.
                            for (TallyingRecordBean bean : result.getData().getList()) {
                                // Code 0 is the before stage, 2 the in stage, and any other value
                                // counts as finished. For example, codes [2, 5] set inComplete and
                                // finishComplete and leave beforeComplete false.
                                if (bean.getIs_submit() == 0) {
                                    beforeComplete = true;
                                } else if (bean.getIs_submit() == 2) {
                                    inComplete = true;
                                }
                            }
                            for (TallyingRecordBean bean : result.getData().getList()) {
                                if (bean.getIs_submit() == 0) {
                                    beforeComplete = true;
                                    if (isPost) {
                                        beforeRecord = bean;
                                        // Each posted record is marked complete and gets its
                                        // is_submit code rewritten to its stage's code, plus the
                                        // job ids and type; only the before and finish records
                                        // also carry the goods fields.
                                        beforeRecord.isComplete = true;
                                        beforeRecord.setIs_submit(0);
                                        beforeRecord.setJobid(detailsBean.job_id);
                                        beforeRecord.setType(type);
                                        beforeRecord.setTallying_job_id(detailsBean.id);
                                        beforeRecord.setGoods_name(detailsBean.goods_name);
                                        beforeRecord.setGoods_number(detailsBean.goods_number);
                                        beforeRecord.setGoods_weight(detailsBean.goods_weight);
                                        LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(beforeRecord);
                                    }
                                } else if (bean.getIs_submit() == 2) {
                                    inComplete = true;
                                    if (isPost) {
                                        inRecord = bean;
                                        inRecord.isComplete = true;
                                        inRecord.setIs_submit(2);
                                        inRecord.setJobid(detailsBean.job_id);
                                        // Tells the in stage whether the before stage exists,
                                        // taken from the first pass, so it is right whatever the
                                        // list order.
                                        inRecord.setTallyingBeforeComplete(beforeComplete);
                                        inRecord.setType(type);
                                        inRecord.setTallying_job_id(detailsBean.id);
                                        LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(inRecord);
                                    }
                                } else {
                                    finishComplete = true;
                                    if (isPost) {
                                        finishRecord = bean;
                                        finishRecord.isComplete = true;
                                        finishRecord.setIs_submit(1);
                                        finishRecord.setJobid(detailsBean.job_id);
                                        finishRecord.setTallyingInComplete(inComplete);
                                        finishRecord.setType(type);
                                        finishRecord.setTallying_job_id(detailsBean.id);
                                        finishRecord.setGoods_name(detailsBean.goods_name);
                                        finishRecord.setGoods_number(detailsBean.goods_number);
                                        finishRecord.setGoods_weight(detailsBean.goods_weight);
                                        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(finishRecord);
                                    }
                                }
                                // Runs once per record, so the tab marks are rebound as each flag
                                // changes.
                                tabAdapter.notifyDataChanged();
                            }
                        }
                    }
                });
    }

    private void sendTallyingRecords() {
        // Builds a blank record for each stage with no record yet. The codes 0, 2 and 1 match the
        // ones loadRecords reads, and only the before and finish records carry goods name, number
        // and weight.
        String job_id = detailsBean.job_id;
        if (!beforeComplete) {
            TallyingRecordBean tallyingRecordBean = new TallyingRecordBean();
            tallyingRecordBean.setIs_submit(0);
            tallyingRecordBean.setJobid(job_id);
            tallyingRecordBean.setTallying_job_id(detailsBean.id);
            tallyingRecordBean.setGoods_name(detailsBean.goods_name);
            tallyingRecordBean.setGoods_number(detailsBean.goods_number);
            tallyingRecordBean.setGoods_weight(detailsBean.goods_weight);
            tallyingRecordBean.setType(type);
            LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(tallyingRecordBean);
        }
        if (!inComplete) {
            TallyingRecordBean tallyingRecordBean = new TallyingRecordBean();
            tallyingRecordBean.setIs_submit(2);
            tallyingRecordBean.setJobid(job_id);
            tallyingRecordBean.setTallying_job_id(detailsBean.id);
            // The in record learns whether before is done, and the finish record below learns
            // whether in is done.
            tallyingRecordBean.setTallyingBeforeComplete(beforeComplete);
            tallyingRecordBean.setType(type);
            LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(tallyingRecordBean);
        }
        if (!finishComplete) {
            TallyingRecordBean tallyingRecordBean = new TallyingRecordBean();
            tallyingRecordBean.setIs_submit(1);
            tallyingRecordBean.setJobid(job_id);
            tallyingRecordBean.setTallyingInComplete(inComplete);
            tallyingRecordBean.setTallying_job_id(detailsBean.id);
            tallyingRecordBean.setGoods_name(detailsBean.goods_name);
            tallyingRecordBean.setGoods_number(detailsBean.goods_number);
            tallyingRecordBean.setGoods_weight(detailsBean.goods_weight);
            tallyingRecordBean.setType(type);
            LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(tallyingRecordBean);
        }
    }

    private void postSaveRequests() {
        // Each incomplete stage's save message carries that stage's is_submit code as its payload:
        // 0, 2 and 1.
        if (!beforeComplete)
            LiveEventBus.get("msg_tallying_save_before").post(0);
        if (!inComplete)
            LiveEventBus.get("msg_tallying_save_in").post(2);
        if (!finishComplete)
            LiveEventBus.get("msg_tallying_save_finish").post(1);
    }

    /**
     * 切换到当前页
     */
    private void selectCurrentTab() {
        // The tab layout must already hold three child views here, or getChildAt returns null and
        // setClickable fails.
        View beforeTab = tabLayout.getChildAt(0);
        View inTab = tabLayout.getChildAt(1);
        View finishTab = tabLayout.getChildAt(2);
        // A completed stage's tab is made unclickable, so the user cannot go back to it from the
        // tab row.
        beforeTab.setClickable(!beforeComplete);
        inTab.setClickable(!inComplete);
        finishTab.setClickable(!finishComplete);
        // Opens the first incomplete stage in before, in, finished order, without animation; if
        // all three are complete, the current page is left as it is.
        if (!beforeComplete) {
            beforeTab.performClick();
            viewPager.setCurrentItem(0, false);
        } else if (!inComplete) {
            inTab.performClick();
            viewPager.setCurrentItem(1, false);
        } else if (!finishComplete) {
            finishTab.performClick();
            viewPager.setCurrentItem(2, false);
        }
    }
}
