/*
 * Shows one job's exception records in a paged list, from which the user can open a record or,
 * outside history mode, start a new report. start sends the call through the DebugLog aspect, and
 * startInternal puts the job and the history flag into the intent that initData reads back. Each
 * onStart triggers a refresh: onRefresh resets pageIndex to 0 and requests the first page.
 * Load-more requests the page at the current pageIndex. onSucceed replaces or appends items and
 * advances pageIndex, so pageIndex, the adapter and its shared exceptions list are the state those
 * callbacks depend on.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.TallyingExceptionListRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import app.adapter.ExceptionAdapter;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import dev.utils.common.MapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.ExceptionListTask;

import java.lang.annotation.Annotation;

/**
 * 异常集合页
 */
public final class ExceptionListActivity extends BaseActivity implements StatusView, OnRefreshListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button reportButton;

    /**
     * Stays null until initData reads the extra; its job id goes into every list request and,
     * through getWorkDetails, into new reports.
     */
    private WorkListBean workDetails;
    /**
     * Handed to the adapter as its backing list, so setList and addData change what this field
     * holds.
     */
    private List<ExceptionListBean> exceptions = new ArrayList<>();
    private ExceptionAdapter adapter;
    private MMKV mmkv;
    /**
     * Zero means the next successful response replaces the list; any other value means it is
     * appended.
     */
    private int pageIndex = 0;
    /**
     * A response with fewer items than this ends load-more.
     */
    private int pageSize = 10;

    /**
     * Runs the launch through DebugLogAspect's around advice; the intent is built only when the
     * advice proceeds through ExceptionListTask into startInternal, with the arguments boxed into
     * an Object array.
     */
    @DebugLog
    public static void start(Context context, WorkListBean workDetailsBean,boolean isHistory) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, workDetailsBean, Conversions.booleanObject(isHistory)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ExceptionListTask(new Object[]{context, workDetailsBean, Conversions.booleanObject(isHistory), joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            // Only the first call pays for the reflective lookup; later calls reuse
            // startAnnotation.
            if (annotation == null) {
                annotation = ExceptionListActivity.class.getDeclaredMethod("start", Context.class, WorkListBean.class, boolean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure ExceptionListTask once the DebugLog aspect proceeds.
     */
    public static final void startInternal(Context context, WorkListBean workDetailsBean, boolean isHistory, JoinPoint joinPoint) {
        // The keys "work_details" and "is_history" must match the ones initData reads, or the
        // screen finishes at once with a data error.
        Intent intent = new Intent(context, ExceptionListActivity.class);
        intent.putExtra("work_details",workDetailsBean);
        intent.putExtra("is_history",isHistory);
        context.startActivity(intent);
    }

    /**
     * Package-private so ReportTypeSelectListener can take the job id for a new report; returns
     * null until initData has run.
     */
    WorkListBean getWorkDetails() {
        return workDetails;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exception_list_activity;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_exception_list_hint);
        recyclerView = findViewById(R.id.rv_exception_list);
        reportButton = findViewById(R.id.btn_exception_report);
    }

    @Override
    public void initData() {
        workDetails = (WorkListBean) getParcelable("work_details");
        // History mode hides the report button, leaving only existing records to open; this runs
        // before the null check, so it is set even when the screen then finishes.
        reportButton.setVisibility(getBoolean("is_history") ? View.GONE : View.VISIBLE);
        // With no job the method returns before the adapter exists, so nothing below may be relied
        // on after this exit.
        if(workDetails == null){
            toast("数据错误！");
            finish();
            return;
        }
        mmkv = MMKV.defaultMMKV();
        // Both type lists come from the default MMKV store as JSON arrays of TypeBean; each value
        // is parsed as an integer key, so "3" with text "Leak" becomes 3 -> "Leak", and a
        // non-numeric value makes Integer.valueOf throw.
        List<TypeBean> shipException = JSON.parseArray(mmkv.decodeString("shipException"),TypeBean.class);
        List<TypeBean> goodsException = JSON.parseArray(mmkv.decodeString("goodsException"),TypeBean.class);
        HashMap<Integer,String> shipExceptionMap = new HashMap<>();
        HashMap<Integer,String> goodsExceptionMap = new HashMap<>();
        for (TypeBean typeBean:shipException){
            MapUtils.put(shipExceptionMap,Integer.valueOf(typeBean.value),typeBean.text);
        }
        for (TypeBean typeBean:goodsException){
            MapUtils.put(goodsExceptionMap,Integer.valueOf(typeBean.value),typeBean.text);
        }
        // The adapter gets the code-to-name maps so each row can show type names in place of
        // numeric codes.
        adapter = new ExceptionAdapter(R.layout.item_exception,exceptions,shipExceptionMap,goodsExceptionMap);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(),R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapte, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // Tapping a row opens ExceptionReportActivity with that existing record.
                ExceptionListBean exceptionBean = (ExceptionListBean) adapte.getItem(position);
                ExceptionReportActivity.start(ExceptionListActivity.this,exceptionBean);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupRefreshLayout();
        reportButton.setOnClickListener(new ReportTypeClickListener(this));
    }
    private void setupRefreshLayout() {
        // Load-more requests the page at the current pageIndex without resetting it, so it
        // continues from where the last success stopped.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadExceptionList();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is kept from firing when the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * {@link g_2}
     */

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more is switched off while page 0 loads, so it cannot run alongside the refresh;
        // onEnd switches it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 0;
        requestExceptionList();
    }

    /**
     * {@link StatusAction}
     */

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 数据获取
     */
    @Override
    public void onStart() {
        // Runs each time the screen becomes visible, so returning from ExceptionReportActivity
        // reloads from page 0; autoRefresh reaches onRefresh through the listener set in initData.
        super.onStart();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }


    /**
     * 监听点击重试视图
     */
    private final View.OnClickListener emptyRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Used as the retry action of the empty layout; it restarts the refresh from page 0.
            refreshLayout.autoRefresh();
        }
    };
    private void reloadExceptionList(){
        requestExceptionList();
    }
    /**
     * Issues a GET for start = pageIndex, limit = pageSize and the job's id.
     */
    private void requestExceptionList(){
        ((com.hjq.http.request.GetRequest) EasyHttp.get(this)
                .api(new TallyingExceptionListRequest().setStart(pageIndex).setLimit(pageSize).setJobId(workDetails.getJobId())))
                .request(new HttpCallback<PagedData<ExceptionListBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // onEnd follows both success and failure, so the spinner always stops and
                        // load-more is always re-enabled here.
                        ExceptionListActivity.this.hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure marks the load-more as failed and shows the error layout,
                        // whose retry starts a refresh from page 0.
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError(v -> refreshLayout.autoRefresh());
                    }

                    @Override
                    public void onStart(Call call) {
                        showLoading();
                    }

                    @Override
                    public void onSucceed(PagedData<ExceptionListBean> data) {
                        // An empty result shows the empty layout and leaves pageIndex unchanged.
                        if (data.getData().getTotal() == 0) {
                            // 设置空布局
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, emptyRetryListener);
                        } else {
                            showComplete();

                            // Page 0 replaces the list, which clears stale rows on refresh; later
                            // pages are appended.
                            if (pageIndex == 0) {
                                adapter.setList(data.getData().getList());
                            } else {
                                adapter.addData(data.getData().getList());
                            }

                            // With pageSize 10, a page of 7 calls loadMoreEnd and stops further
                            // loading, while a page of 10 calls loadMoreComplete so the next
                            // scroll requests again.
                            if (data.getData().getList().size() < pageSize) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else{
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Advances by one per non-empty page, so after the first page the next
                            // load-more sends start = 1.
                            pageIndex ++;
                        }
                    }
                });
    }

    /**
     * Built once in the static block and passed to every join point that start creates.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("ExceptionListActivity.java", ExceptionListActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ExceptionListActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkListBean:boolean", "context:workDetailsBean:isHistory", "", "void"), 65);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
