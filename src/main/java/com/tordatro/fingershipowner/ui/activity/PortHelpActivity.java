/*
 * Lists port help entries near a given location in a paged list with pull to refresh. Callers open
 * it through start, which passes the context, the location and the DebugLog annotation to
 * DebugLogAspect. launchPage puts the location into the intent, and initView reads it back.
 * Pulling to refresh resets to page 1, and scrolling to the end requests the next page; both go
 * through fetchPortList. Its callback replaces or appends list data, drives the adapter's
 * load-more state and switches the StatusLayout between empty, error and content views.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.LocationBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.SeaOfficeListRequest;
import com.tordatro.fingershipowner.http.response.PortMarineBean;
import app.adapter.PortHelpAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

import app.activity.bridge.PortHelpListTask;
import com.tordatro.fingershipowner.aop.DebugLogAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PortHelpActivity extends BaseActivity
        implements StatusView, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView listView;
    private PortHelpAdapter adapter;
    /**
     * Next page to request, counted from 1; refreshData resets it, and it advances only after a
     * page loads with results.
     */
    private int pageIndex = 1;
    private LocationBean location = new LocationBean();
    /**
     * Used by the empty view: a tap runs the pull-to-refresh, which calls onRefresh and so reloads
     * from page 1.
     */
    private final View.OnClickListener retryListener
            = v -> this.refreshLayout.autoRefresh();
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        Factory factory = new Factory("PortHelpActivity.java", PortHelpActivity.class);
        // Static description of start, built once per class load; each call wraps it together with
        // the context and location arguments.
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.PortHelpActivity", "android.content.Context:com.tordatro.fingershipowner.ui.model.LocationBean", "context:location", "", "void"), 55);
    }

    @DebugLog
    public static void start(Context context, LocationBean location) {
        try {
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, location);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PortHelpListTask(new Object[]{context, location, joinPoint}).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                // Reflection runs on the first call only; later calls reuse the cached DebugLog
                // annotation.
                annotation = PortHelpActivity.class.getDeclaredMethod("start", Context.class, LocationBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final void launchPage(Context context, LocationBean location, JoinPoint joinPoint) {
        Intent intent = new Intent(context, PortHelpActivity.class);
        // The key must match the one initView reads with getParcelable.
        intent.putExtra("location_data", location);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.port_help_activity;
    }

    @Override
    public void initData() {
        refreshLayout.autoRefresh();//默认自动刷新
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        listView = findViewById(R.id.rv_list);
        // Replaces the default LocationBean; fetchPortList later treats a (0,0) location as
        // missing.
        location = getParcelable("location_data");
        setupList();
    }

    private void setupList() {
        adapter = new PortHelpAdapter();
        listView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.fall_down_layout));
        // The fall-down animation plays the next time the list lays out its items.
        listView.scheduleLayoutAnimation();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });
        // Taps on a row's call, distance and address views go to the child-click listener below,
        // while taps on the row itself do nothing.
        adapter.addChildClickViewIds(R.id.tv_call_phone, R.id.tv_distance, R.id.tv_address);
        adapter.setOnItemChildClickListener(new ItemChildClickListener.PortHelp(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupRefresh();
    }

    private void setupRefresh() {
        //滑到底部加载
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage();
            }
        });
        // With auto load more on and loading for a not-full page off, the next page is requested
        // only when the user scrolls to the end of a list that already fills the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void requestPage() {
        fetchPortList();
    }

    public void refreshData() {
        // Starting again from page 1 makes the success callback replace the list instead of
        // appending to it.
        pageIndex = 1;
        fetchPortList();
    }

    private void fetchPortList() {
        // Without a usable location no request is sent, so none of the callback's start, end or
        // list updates run.
        if (this.location.longitude == 0 && this.location.latitude == 0) {
            toast("未能获取定位位置！");
            return;
        }
        // Each request asks for 10 entries of type 1 around the stored coordinates, which are sent
        // as strings.
        EasyHttp.get(this)
                .api(new SeaOfficeListRequest()
                        .setPageNum(pageIndex).setPageSize(10)
                        .setLat(String.valueOf(this.location.latitude))
                        .setLng(String.valueOf(this.location.longitude))
                        .setType(1))
                .request(new HttpCallback<PagedData<PortMarineBean>>(this) {
                    @Override
                    public void onSucceed(PagedData<PortMarineBean> data) {
                        // A total of zero shows the empty view and returns before pageIndex
                        // advances, so a retry asks for the same page again.
                        if (data.getData().getTotal() == 0) {
                            //Set empty view;
                            showLayout(R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data,
                                    retryListener);
                            return;
                        }
                        showComplete();
                        if (pageIndex == 1) {
                            adapter.setList(data.getData().getList());
                        } else {
                            adapter.addData(data.getData().getList());
                        }
                        // A page shorter than 10 marks the end of the data. With 23 entries, pages
                        // 1 and 2 bring 10 each and leave loading on, and page 3 brings 3 and ends
                        // it, leaving pageIndex at 4.
                        if (data.getData().getList().size() < 10) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                        }
                        pageIndex++;
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed page does not advance pageIndex, so the next load asks for the
                        // same page; the error view's retry runs a full refresh from page 1.
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError((v) -> {
                            refresh(v);
                        });
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Runs when the request finishes, so the progress dialog and the refresh
                        // spinner close and load more is enabled again.
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    private void refresh(View view) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });


    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
