/*
 * Shows the loading or unloading tally for one details item, inside TallyingDetailFragment, which
 * receives its data only through three LiveEventBus channels. start goes through the DebugLog
 * advice into openTallying, which puts the item and the is_lading flag in the Intent. initView
 * adds the fragment. initData then picks type 0 or 1 and the title from the flag, starts the
 * record request, and posts blank before, in-progress and finished records. When the response
 * arrives, each returned record is marked complete and posted again on the channel for its state.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import net.sydalor.PagedData;
import app.api.request.TallyingRequest;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.ui.fragment.TallyingDetailFragment;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.HistoryTallying2Task;

import java.lang.annotation.Annotation;

public final class HistoryTallying2Activity extends BaseActivity {

    private TitleBar titleBar;

    private FragmentContainerView fragmentContainer;

    private WorkDetailsBean workDetails;

    private String title;

    /**
     * 0 for lading, 1 for unloading; copied into every posted record.
     */
    private int type;

    /**
     * Set only from the response; the same-named locals in initData shadow these fields.
     */
    private TallyingRecordBean beforeRecord;
    private TallyingRecordBean inRecord;
    private TallyingRecordBean finishRecord;


    /**
     * Wraps the arguments and a join point in HistoryTallying2Task for
     * DebugLogAspect.aroundJoinPoint, so openTallying only runs if the aspect proceeds.
     */
    @DebugLog
    public static void start(Context context, WorkDetailsBean workDetails, boolean isLading) {
        try {
            // The boolean is boxed through Conversions so it fits the Object argument array.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, workDetails, Conversions.booleanObject(isLading)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new HistoryTallying2Task(new Object[]{context, workDetails, Conversions.booleanObject(isLading), joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = HistoryTallying2Activity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class, boolean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves start unwrapped through rethrowStart.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure HistoryTallying2Task once the DebugLog aspect proceeds.
     */
    public static final void openTallying(Context context, WorkDetailsBean workDetails, boolean isLading, JoinPoint joinPoint) {
        Intent intent = new Intent(context, HistoryTallying2Activity.class);
        // Both keys must match the getParcelable and getBoolean calls in initData.
        intent.putExtra("lading_work_details", workDetails);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    /**
     * The fragment gets no arguments; its data comes from the channels posted in initData and
     * loadRecords.
     */
    private void initFragment() {
        FragmentTransaction sf = getSupportFragmentManager().beginTransaction();
        sf.add(R.id.fcv_tallying, TallyingDetailFragment.newInstance());
        sf.commit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying2_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tl_tallying);
        fragmentContainer = findViewById(R.id.fcv_tallying);
        initFragment();
    }

    @Override
    public void initData() {
        boolean isLading = getBoolean("is_lading");
        if (isLading) {
            type = 0;
            title = "装船理货";
        } else {
            type = 1;
            title = "卸船理货";
        }
        titleBar.setTitle(title);
        workDetails = getParcelable("lading_work_details");
        // The job id from the details bean is shared by all three blank records.
        String jobId = workDetails.job_id;
        // This only starts the request; its records are posted from the callback later, after the
        // blank ones below.
        loadRecords();
        TallyingRecordBean beforeRecord = new TallyingRecordBean();
        TallyingRecordBean inRecord = new TallyingRecordBean();
        TallyingRecordBean finishRecord = new TallyingRecordBean();
        // is_submit 0 marks the before-tallying record; only this record and the finished one
        // carry the goods fields.
        beforeRecord.setIs_submit(0);
        beforeRecord.setJobid(jobId);
        beforeRecord.setTallying_job_id(workDetails.id);
        beforeRecord.setGoods_name(workDetails.goods_name);
        beforeRecord.setGoods_number(workDetails.goods_number);
        beforeRecord.setGoods_weight(workDetails.goods_weight);
        beforeRecord.setType(type);
        LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(beforeRecord);
        // The in-progress record (is_submit 2) gets no goods fields.
        inRecord.setIs_submit(2);
        inRecord.setJobid(jobId);
        inRecord.setTallying_job_id(workDetails.id);
        inRecord.setType(type);
        LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(inRecord);
        finishRecord.setIs_submit(1);
        finishRecord.setJobid(jobId);
        finishRecord.setTallying_job_id(workDetails.id);
        finishRecord.setGoods_name(workDetails.goods_name);
        finishRecord.setGoods_number(workDetails.goods_number);
        finishRecord.setGoods_weight(workDetails.goods_weight);
        finishRecord.setType(type);
        LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(finishRecord);
    }

    private void loadRecords() {
        // Records are looked up by the details bean's id, the same id that is set as
        // tallying_job_id on every posted record.
        EasyHttp.post(this).api(new TallyingRequest().setTallyingJobId(workDetails.id)).request(new HttpCallback<PagedData<TallyingRecordBean>>(this) {

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onStart(Call call) {
                showDialog();
            }

            @Override
            public void onSucceed(PagedData<TallyingRecordBean> datas) {
                // With a null list, nothing is posted beyond the blank records.
                if (datas.getData().getList() != null) {
                    // is_submit: 0 before tallying, 2 in progress, otherwise finished
                    for (TallyingRecordBean record : datas.getData().getList()) {
                        // For example, records with is_submit 0 and 1 post a before record and a
                        // finished record. Any value other than 0 or 2 counts as finished, and a
                        // second record in the same state is posted again and replaces the field.
                        if (record.getIs_submit() == 0) {
                            beforeRecord = record;
                            // isComplete is set on records that came from the server, and not on
                            // the blank ones from initData.
                            beforeRecord.isComplete = true;
                            beforeRecord.setType(type);
                            beforeRecord.setTallying_job_id(workDetails.id);
                            beforeRecord.setGoods_name(workDetails.goods_name);
                            beforeRecord.setGoods_number(workDetails.goods_number);
                            beforeRecord.setGoods_weight(workDetails.goods_weight);
                            LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(beforeRecord);
                        } else if (record.getIs_submit() == 2) {
                            inRecord = record;
                            inRecord.isComplete = true;
                            inRecord.setType(type);
                            inRecord.setTallying_job_id(workDetails.id);
                            LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(inRecord);
                        } else {
                            finishRecord = record;
                            finishRecord.isComplete = true;
                            finishRecord.setType(type);
                            finishRecord.setTallying_job_id(workDetails.id);
                            finishRecord.setGoods_name(workDetails.goods_name);
                            finishRecord.setGoods_number(workDetails.goods_number);
                            finishRecord.setGoods_weight(workDetails.goods_weight);
                            LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(finishRecord);
                        }
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                // Pairs with showDialog in onStart.
                hideDialog();
            }
        });
    }

    @Override
    public void onLeftClick(View view) {
        // Only defers to BaseActivity.
        super.onLeftClick(view);
    }


    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("HistoryTallying2Activity.java", HistoryTallying2Activity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.HistoryTallying2Activity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean:boolean", "context:workDetails:isLading", "", "void"), 49);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // The cast to T erases to Throwable, so the original exception escapes as it is; the
        // return type only lets start write throw.
        throw (T) thrown;
    }
}
