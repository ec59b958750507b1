/*
 * Runs a loading or unloading tally job screen: it reads the job and its direction from the launch
 * intent, fetches the job's tally records over HTTP and posts records on LiveEventBus channels for
 * other components. start and initData each pass a join point and their PermissionCheck annotation
 * to PermissionsAspect's around advice, and their bodies run only if that advice proceeds. Three
 * stage flags (before, in, submitted) are shared with the two observers. postTallyingRecords posts
 * a draft for every open stage, and loadRecords sets submitted from the server response before
 * posting the drafts again.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentContainerView;

import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.TitleBar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.aop.PermissionsAspect;
import com.tordatro.fingershipowner.http.response.TallyingRecordBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.aop.DebugLog;
import app.aop.PermissionCheck;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.TallyingRequest;
import app.activity.bridge.TallyingDetailsTask;
import app.activity.bridge.TallyingInfoTask;
import app.activity.bridge.Tallying2ResetTask;
import app.ui.fragment.TallyingFinish2Fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

import okhttp3.Call;

public final class Tallying2Activity extends BaseActivity {
    /**
     * Static join point parts for start and initData, built once by initPointcuts and handed to
     * Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart startJoinPoint = null;

    /**
     * Annotations are read by reflection on first use and cached so later calls skip
     * getDeclaredMethod; startWithDebugLog reads the log annotation, and start and initData read
     * the permission ones.
     */
    private static Annotation startLogAnnotation;

    private static Annotation startPermissionAnnotation;

    private static JoinPoint.StaticPart initDataJoinPoint = null;

    private static Annotation initDataPermissionAnnotation;

    private TallyingFinish2Fragment tallyingFragment;

    private TitleBar titleBar;

    private FragmentContainerView fragmentContainer;

    /**
     * 0 when launched with is_lading true, 1 otherwise; copied into every record this screen
     * posts.
     */
    private int type;

    private String title;

    /**
     * Job from the launch intent; its id and job_id key the request and every record, so it must
     * be set before loadRecords or postTallyingRecords run.
     */
    private WorkDetailsBean workDetails;

    /**
     * Stage flags read by SelectPhotoObserver and postTallyingRecords to decide what is still
     * open; submitted turns true once the server returns a record with is_submit 1.
     */
    private boolean beforeComplete = false;

    private boolean inComplete = false;

    private boolean submitted = false;

    private TallyingRecordBean beforeRecord;

    private TallyingRecordBean inRecord;

    /**
     * Server record found submitted on a first load, refilled with this job's fields and posted on
     * tallying_finish; with several submitted records the last one stays here.
     */
    private TallyingRecordBean completeRecord;


    /**
     * Builds the static join point descriptions of start and initData from their signatures; the
     * static initializer runs it at class load, so both are ready before any call.
     */
    private static void initPointcuts() {
        Factory factory = new Factory("Tallying2Activity.java", Tallying2Activity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.Tallying2Activity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean:boolean", "context:detailsBean:isLading", "", "void"), 82);
        initDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "initData", "com.tordatro.fingershipowner.ui.activity.Tallying2Activity", "", "", "", "void"), 117);
    }

    static {
        initPointcuts();
    }

    /**
     * The arguments, boxed into an Object array, travel with a join point built from them in a
     * closure to PermissionsAspect. Any throwable from that chain, including a failed reflective
     * lookup, is rethrown unchanged.
     */
    @DebugLog
    @PermissionCheck("android.permission.ACCESS_FINE_LOCATION")
    public static void start(Context context, WorkDetailsBean detailsBean, boolean isLading) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, (Object) null, (Object) null, new Object[]{context, detailsBean, Conversions.booleanObject(isLading)});
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new TallyingInfoTask(new Object[]{context, detailsBean, Conversions.booleanObject(isLading), joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startPermissionAnnotation;
            if (annotation == null) {
                annotation = Tallying2Activity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class, boolean.class).getAnnotation(PermissionCheck.class);
                startPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Body of V1, run once the permission aspect lets it proceed.
    public static final void setup(Tallying2Activity tallying2Activity, JoinPoint joinPoint) {
        // is_lading true gives type 0 and the loading title; false gives type 1 and the unloading
        // title.
        if (tallying2Activity.getBoolean("is_lading")) {
            tallying2Activity.type = 0;
            tallying2Activity.title = "装船理货";
        } else {
            tallying2Activity.type = 1;
            tallying2Activity.title = "卸船理货";
        }
        // titleBar is assigned in initView, so initView must have run before this point.
        tallying2Activity.titleBar.setTitle(tallying2Activity.title);
        // Read before loadRecords, because the request uses workDetails.id.
        tallying2Activity.workDetails = (WorkDetailsBean) tallying2Activity.getParcelable("lading_work_details");
        tallying2Activity.loadRecords(true);
        // Both observers are bound to this activity's lifecycle, so they stop receiving events
        // once it is destroyed.
        LiveEventBus.get("msg_tallying_refresh", Integer.class).observe(tallying2Activity, new RefreshObserver(tallying2Activity));
        // The record request is asynchronous, so this posts drafts from the flags as they stand
        // before the response; onEnd in loadRecords posts again afterwards.
        tallying2Activity.postTallyingRecords();
        LiveEventBus.get("msg_get_tallying_select_photo", Integer.class).observe(tallying2Activity, new SelectPhotoObserver(tallying2Activity));
    }


    /**
     * Uses the same permission wrapping as start, here for MANAGE_EXTERNAL_STORAGE, with only this
     * activity and its join point as closure state.
     */
    @Override
    @PermissionCheck("android.permission.MANAGE_EXTERNAL_STORAGE")
    public void initData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(initDataJoinPoint, this, this);
            PermissionsAspect aspect = PermissionsAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new Tallying2ResetTask(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = initDataPermissionAnnotation;
            if (annotation == null) {
                annotation = Tallying2Activity.class.getDeclaredMethod("initData").getAnnotation(PermissionCheck.class);
                initDataPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void initView() {
        this.titleBar = (TitleBar) findViewById(R.id.tl_tallying);
        this.fragmentContainer = (FragmentContainerView) findViewById(R.id.fcv_tallying);
        showFragment();
    }

    /**
     * Every call puts a fresh TallyingFinish2Fragment in place of whatever the container held, and
     * keeps a reference to it.
     */
    private void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        TallyingFinish2Fragment newInstance = TallyingFinish2Fragment.newInstance();
        this.tallyingFragment = newInstance;
        transaction.replace(R.id.fcv_tallying, newInstance);
        transaction.commit();
    }

    @Override
    public void onLeftClick(View view) {
        // While nothing is submitted, back does not run the default action: it asks listeners to
        // save, then hides the dialog and finishes after a fixed 3000 ms. Once submitted, the
        // default back handling runs.
        if (!this.submitted) {
            showDialog("正在保存数据");
            postSaveFinish();
            postDelayed(() -> saveAndFinish(), 3000L);
            return;
        }
        super.onLeftClick(view);
    }

    private void saveAndFinish() {
        hideDialog();
        finish();
    }

    /**
     * onStart shows the progress dialog, and onEnd hides it and reposts the stage drafts, so the
     * drafts reflect submitted after the response. isFirstLoad decides whether a submitted record
     * is also rebuilt and posted.
     */
    private void loadRecords(boolean isFirstLoad) {
        (EasyHttp.get(this).api(new TallyingRequest().setTallyingJobId(this.workDetails.id))).request(new HttpCallback<PagedData<TallyingRecordBean>>(this) {
            @Override
            public void onSucceed(PagedData<TallyingRecordBean> data) {
                // A null list leaves every flag as it was. Example: records with is_submit 0 and 1
                // set submitted to true and, on a first load, post the second record as
                // completeRecord.
                if (data.getData().getList() != null) {
                    for (TallyingRecordBean bean : data.getData().getList()) {
                        if (bean.getIs_submit() == 1) {
                            Tallying2Activity.this.submitted = true;
                            // RefreshObserver always passes true, so each refresh event posts the
                            // submitted record again when one exists.
                            if (isFirstLoad) {
                                Tallying2Activity.this.completeRecord = bean;
                                Tallying2Activity.this.completeRecord.isComplete = true;
                                Tallying2Activity.this.completeRecord.setIs_submit(1);
                                // The server bean is filled with this screen's job fields, so
                                // listeners receive the same shape as the finish draft from
                                // postTallyingRecords.
                                Tallying2Activity.this.completeRecord.setJobid(Tallying2Activity.this.workDetails.job_id);
                                Tallying2Activity.this.completeRecord.setTallyingInComplete(Tallying2Activity.this.inComplete);
                                Tallying2Activity.this.completeRecord.setType(Tallying2Activity.this.type);
                                Tallying2Activity.this.completeRecord.setTallying_job_id(Tallying2Activity.this.workDetails.id);
                                Tallying2Activity.this.completeRecord.setGoods_name(Tallying2Activity.this.workDetails.goods_name);
                                Tallying2Activity.this.completeRecord.setGoods_number(Tallying2Activity.this.workDetails.goods_number);
                                Tallying2Activity.this.completeRecord.setGoods_weight(Tallying2Activity.this.workDetails.goods_weight);
                                LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(Tallying2Activity.this.completeRecord);
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                Tallying2Activity.this.hideDialog();
                Tallying2Activity.this.postTallyingRecords();
            }

            @Override
            public void onFail(Exception e1) {
                super.onFail(e1);
            }

            @Override
            public void onStart(Call call) {
                Tallying2Activity.this.showDialog();
            }
        });
    }

    /**
     * Posts 1 on msg_tallying_save_finish only while nothing is submitted.
     */
    private void postSaveFinish() {
        if (!this.submitted) {
            LiveEventBus.get("msg_tallying_save_finish").post(1);
        }
    }

    // Body of start, run once the aspects let it proceed.
    public static final void launch(Context context, WorkDetailsBean detailsBean, boolean boo, JoinPoint joinPoint) {
        // Puts the job and the direction in the lading_work_details and is_lading extras, which
        // setup reads back.
        Intent intent = new Intent(context, Tallying2Activity.class);
        intent.putExtra("lading_work_details", detailsBean);
        intent.putExtra("is_lading", boo);
        context.startActivity(intent);
    }

    // Runs start through the debug log aspect.
    public static final void startWithDebugLog(Context context, WorkDetailsBean workDetailsBean, boolean b, JoinPoint joinPoint) {
        try {
            DebugLogAspect aspectOf = DebugLogAspect.aspectOf();
            // The closure again holds the boxed arguments and the outer join point, which go to
            // DebugLogAspect together with start's DebugLog annotation.
            TallyingDetailsTask tallyingDetailsTask = new TallyingDetailsTask(new Object[]{context, workDetailsBean, Conversions.booleanObject(b), joinPoint});
            ProceedingJoinPoint proceedingJoinPoint = tallyingDetailsTask.linkClosureAndJoinPoint(65536);
            Annotation annotation = startLogAnnotation;
            if (annotation == null) {
                annotation = Tallying2Activity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class, boolean.class).getAnnotation(DebugLog.class);
                startLogAnnotation = annotation;
            }
            aspectOf.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * These static accessors let the observers in this package reach private state; reloadRecords
     * runs loadRecords with the given first-load flag.
     */
    public static void reloadRecords(Tallying2Activity activity, boolean isFirstLoad) {
        activity.loadRecords(isFirstLoad);
    }

    public static boolean isBeforeComplete(Tallying2Activity activity) {
        return activity.beforeComplete;
    }

    public static boolean isInComplete(Tallying2Activity activity) {
        return activity.inComplete;
    }

    public static boolean isSubmitted(Tallying2Activity activity) {
        return activity.submitted;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tallying2_activity;
    }

    /**
     * Posts one draft per open stage: is_submit 0 on tallying_before, 2 on tallying_in and 1 on
     * tallying_finish. Each later stage carries whether the stage before it is done, and only the
     * before and finish drafts carry goods name, number and weight. Example: with all flags false,
     * all three drafts are posted; after a load sets submitted, only the before and in drafts go
     * out.
     */
    private void postTallyingRecords() {
        String jobId = this.workDetails.job_id;
        if (!this.beforeComplete) {
            TallyingRecordBean beforeComplete = new TallyingRecordBean();
            beforeComplete.setIs_submit(0);
            beforeComplete.setJobid(jobId);
            beforeComplete.setTallying_job_id(this.workDetails.id);
            beforeComplete.setGoods_name(this.workDetails.goods_name);
            beforeComplete.setGoods_number(this.workDetails.goods_number);
            beforeComplete.setGoods_weight(this.workDetails.goods_weight);
            beforeComplete.setType(this.type);
            LiveEventBus.get("tallying_before", TallyingRecordBean.class).post(beforeComplete);
        }
        if (!this.inComplete) {
            TallyingRecordBean inComplete = new TallyingRecordBean();
            inComplete.setIs_submit(2);
            inComplete.setJobid(jobId);
            inComplete.setTallying_job_id(this.workDetails.id);
            inComplete.setTallyingBeforeComplete(this.beforeComplete);
            inComplete.setType(this.type);
            LiveEventBus.get("tallying_in", TallyingRecordBean.class).post(inComplete);
        }
        if (!this.submitted) {
            TallyingRecordBean complete = new TallyingRecordBean();
            complete.setIs_submit(1);
            complete.setJobid(jobId);
            complete.setTallyingInComplete(this.inComplete);
            complete.setTallying_job_id(this.workDetails.id);
            complete.setGoods_name(this.workDetails.goods_name);
            complete.setGoods_number(this.workDetails.goods_number);
            complete.setGoods_weight(this.workDetails.goods_weight);
            complete.setType(this.type);
            LiveEventBus.get("tallying_finish", TallyingRecordBean.class).post(complete);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unwrapped; the
        // RuntimeException return type only lets callers write throw rethrow(...) to end the
        // branch.
        throw (T) thrown;
    }
}
