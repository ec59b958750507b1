package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;

import com.hjq.widget.layout.WrapRecyclerView;
import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.MainJobDetailRequest;
import app.api.request.ParamItemComboRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WaybillBean;
import app.adapter.WaybillAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.WaybillTask;

/**
 * describe：运单列表页
 */
public final class WaybillActivity extends BaseActivity implements OnRefreshListener, StatusView  {


    @Override
    public int getLayoutId() {
        return R.layout.waybill_activity;
    }

    /**
     * Exactly one of ladingType and unladingType becomes 0 and the other stays -1; loadData sends
     * the "0" filter only for the one set to 0.
     */
    @Override
    public void initData() {
        if (getBoolean("is_lading")) {
            ladingType = 0;
        } else {
            unladingType = 0;
        }
    }


    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        statusLayout = findViewById(R.id.sl_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        refreshLayout.setOnRefreshListener(WaybillActivity.this);
        initRefresh();
    }


    private void initAdapter() {
        adapter = new WaybillAdapter(R.layout.waybill_item);
        adapter.setAnimationEnable(true);
        recyclerView.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btn_waybill_item_tally);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                WaybillBean waybillBean=(WaybillBean) adapter.getItem(position);
            }
        });
    }

    private void initRefresh() {
        // 加载更多
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reload();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Runs on every start, not just the first, so returning to this screen repeats these calls.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 自动加载
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    /**
     * Resets pageIndex to 0 before loading, so the response replaces the list instead of appending
     * to it.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 0;
        loadData();
    }

    /**
     * Keeps pageIndex, so it requests the page after the last one that loaded.
     */
    private void reload() {
        loadData();
    }

    private void loadTypes(String categoryName) {
        ParamItemComboRequest request = new ParamItemComboRequest();
        request.setName(categoryName);
        EasyHttp.get(this).api(request).request(new HttpCallback<PagedData<TypeBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                showDialog();
            }

            @Override
            public void onStart(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(PagedData<TypeBean> typeBeanPagedData) {

            }
        });


    }

    private void loadData() {
        MainJobDetailRequest sqrrequest = new MainJobDetailRequest();

        // start receives the page index (0, 1, 2…), not pageIndex * pageSize. Each filter is "0"
        // when its type is 0 and null otherwise.
        sqrrequest.setStart(pageIndex).setLimit(pageSize).setIsEndContainerTallying(ladingType == 0 ? "0" : null).setIsEndDeliveryTallying(unladingType == 0 ? "0" : null).setId(getString("work_id"));

        EasyHttp.get(this).api(sqrrequest).request(new HttpCallback<PagedData<WaybillBean>>(this) {
            private void retry(View view) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                adapter.getLoadMoreModule().loadMoreFail();
                // After a failure, the status layout's retry action calls refreshLayout.C().
                showError(view -> retry(view));
            }

            @Override
            public void onEnd(Call call) {
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onStart(Call call) {
            }

            @Override
            public void onSucceed(PagedData<WaybillBean> typeBeanPagedData) {
                typeBeanPagedData.getData().setPageIndex(WaybillActivity.this.pageIndex);
                typeBeanPagedData.getData().setPageSize(WaybillActivity.this.pageSize);
                // A total of 0 shows the empty state; the adapter's current items are not cleared
                // here.
                if (typeBeanPagedData.getData().getTotal() == 0) {
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, WaybillActivity.this.retryListener);
                } else {
                    showComplete();
                    // Page 0 replaces the list; later pages are appended.
                    if (WaybillActivity.this.pageIndex == 0) {
                        adapter.setList(typeBeanPagedData.getData().getItems());
                    } else {
                        adapter.addData(typeBeanPagedData.getData().getItems());
                    }

                    // A page shorter than pageSize ends paging, e.g. 7 < 10. A full page of 10 is
                    // never treated as the last.
                    if (typeBeanPagedData.getData().getItems().size() < pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }

                    // Incremented only when total is non-zero, so after a failure or an empty
                    // result the same page is requested again.
                    WaybillActivity.this.pageIndex++;
                }
            }

        });
    }

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private WaybillAdapter adapter;
    private StatusLayout statusLayout;
    /**
     * -1 means the filter is not sent; V1 sets one of the two to 0.
     */
    private int ladingType = -1;
    private int unladingType = -1;
    private int pageIndex = 0;
    private int pageSize = 10;
    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * 点击空页面或者错误按钮执行重试方法
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence sequence, View.OnClickListener listener) {
        StatusView.super.showLayout(drawable, sequence, listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLoading(int id) {
        StatusView.super.showLoading(id);
    }

    @Override
    public void showLayout(int drawableId, int stringId, View.OnClickListener listener) {
        StatusView.super.showLayout(drawableId, stringId, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusView.super.showError(listener);
    }

    @Override
    public void showComplete() {
        StatusView.super.showComplete();
    }


    @DebugLog
    public static void start(Context context, String workId, boolean isLading) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, workId, Conversions.booleanObject(isLading)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, workId, Conversions.booleanObject(isLading), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new WaybillTask(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = WaybillActivity.class
                        .getDeclaredMethod("start", Context.class, String.class, boolean.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }



    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers must pass an Activity context.
     */
    public static final void launch(Context context, String workId, boolean isLading, JoinPoint joinPoint ) {
        Intent intent = new Intent(context, WaybillActivity.class);
        // These keys must match the "work_id" and "is_lading" reads in loadData and V1.
        intent.putExtra("work_id", workId);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    // Creates the AspectJ join point for start
    private static  void initJoinPoints() {

        // Runs from the static initializer, before start can be called.
        Factory factory = new Factory("WaybillActivity.java", WaybillActivity.class);
        startJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.WaybillActivity", "android.content.Context:java.lang.String:boolean", "context:workId:isLading", "", "void"), 73);

    }
    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart startJoinPoint;

    private static Annotation startAnnotation;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
