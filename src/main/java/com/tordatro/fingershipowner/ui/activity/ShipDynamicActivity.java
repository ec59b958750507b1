/*
 * Shows the status-update history for one ship-date record in a pull-to-refresh list with paging,
 * and lets the title bar's right button open an upload screen for a new update. start goes through
 * the DebugLog aspect to launch, which stores the WorkDetailsBean under "ship_work_details";
 * loadListData and onRightClick read it back each time they run. onResume triggers a refresh,
 * onRefresh resets pageIndex to 0, and loadListData fetches a page. onSucceed fills or extends the
 * adapter and advances pageIndex, and onEnd then recomputes dynamicType and dynamicText from the
 * list, which onRightClick passes on. pageIndex, dynamicType and dynamicText are the state these
 * callbacks share.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.ParamItemComboRequest;
import app.api.request.ShipDynamicListRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import app.location.PhotoUtils;
import app.adapter.ShipDynamicAdapter;
import com.tordatro.fingershipowner.ui.model.ShipDynamicListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elvishew.xlog.XLog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.activity.bridge.ShipDynamicTask;

import java.lang.annotation.Annotation;

/**
 * 船舶动态列表
 */
public final class ShipDynamicActivity extends BaseActivity implements OnRefreshListener, StatusView {
    @DebugLog
    public static void start(Context context, WorkDetailsBean shipDetails) {
        try {
            // Captures the static part and both arguments, and start is static, so this and target
            // are null.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{context, shipDetails});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The closure holds context, shipDetails and the join point; proceeding on it runs
            // launch.
            ProceedingJoinPoint proceedingJoinPoint = new ShipDynamicTask(new Object[]{context, shipDetails, joinPoint}).linkClosureAndJoinPoint(65536);
            // The annotation is looked up by reflection once and then cached.
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = ShipDynamicActivity.class.getDeclaredMethod("start", Context.class, WorkDetailsBean.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Checked throwables escape through rethrowStart without a throws clause on start.
            throw rethrowStart(throwable);
        }
    }

    /**
     * The body of start, run by the closure ShipDynamicTask once the DebugLog aspect proceeds.
     */
    public static final void launch(Context context, WorkDetailsBean shipDetails, JoinPoint joinPoint) {
        Intent intent = new Intent(context, ShipDynamicActivity.class);
        // Stored as a Parcelable extra, and loadListData and onRightClick read it back with
        // getParcelable under this same key.
        intent.putExtra("ship_work_details", shipDetails);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView listView;
    private StatusLayout statusLayout;
    private ShipDynamicAdapter adapter;
    private TitleBar titleBar;
    /**
     * Stays -1 until updateStatusFromList finds a qualifying item, and goes back to -1 whenever
     * the list is empty.
     */
    private int dynamicType = -1;
    private String dynamicText = "";
    /**
     * Sent as the request's start; onRefresh resets it to 0 and it advances after each successful
     * page that has a non-zero total.
     */
    private int pageIndex = 0;
    /**
     * With 1000 per page, any reply holding fewer items is treated as the last page.
     */
    private int pageSize = 1000;

    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * Walks the items in adapter order and takes the first whose dynamic is set and is neither "2"
     * nor "4". For example, items with dynamic "2" and then "0" at port P give dynamicType 0 and
     * dynamicText P, while "3" would give 3 and empty text. If there are items but none qualify,
     * the previous values stay.
     */
    private void updateStatusFromList() {
        if (adapter.getData().size() > 0) {
            Iterator iterator = adapter.getData().iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                ShipDynamicListBean item = (ShipDynamicListBean)iterator.next();
                if (item.getDynamic() != null && !"2".equals(item.getDynamic()) && !"4".equals(item.getDynamic())) {
                    // dynamic has to be decimal text here, since parseInt throws
                    // NumberFormatException on anything else.
                    this.dynamicType = Integer.parseInt(item.getDynamic());
                    if ("0".equals(item.getDynamic())) {
                        this.dynamicText = item.getNowPort();
                    } else {
                        this.dynamicText = "";
                    }

                    // Type 5 hides the right button, which is the way into the upload screen.
                    if (this.dynamicType  == 5) {
                        // 隐藏标题栏右侧按钮
                        titleBar.getRightView().setVisibility(View.GONE);
                    }

                    break;
                }
            }
        } else {
            this.dynamicType = -1;
        }
    }

    private void setupAdapter() {
        adapter = new ShipDynamicAdapter(R.layout.ship_dynamic_item);
        adapter.setAnimationEnable(true);
        listView.setAdapter(adapter);
        // Only the photo view in each row reports child clicks.
        adapter.addChildClickViewIds(R.id.iv_ship_dynamic_item_photo);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                ShipDynamicListBean item = (ShipDynamicListBean) adapter.getItem(position);
                new ArrayList<>();
                List<String> photoList = PhotoUtils.photoUrls(item.getDynamicImg());
                // The preview opens on the last photo, so three URLs give a start index of 2.
                ImagePreviewActivity.start(ShipDynamicActivity.this, photoList, photoList.size() - 1);
            }
        });
    }

    private void setupRefresh() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ShipDynamicActivity.this.reload();
            }
        });
        // Load more fires as the list scrolls to its end, but not while the first page leaves the
        // screen unfilled.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reload() {
        loadListData();
    }

    private void loadListData() {
        // start carries the page index, not an item offset, and limit is pageSize.
        ShipDynamicListRequest request = (new ShipDynamicListRequest()).setStart(pageIndex).setLimit(pageSize);
        WorkDetailsBean shipDetails = getParcelable("ship_work_details");
        request.setShipDateId(shipDetails.ship_date_id);

        ((com.hjq.http.request.GetRequest) com.hjq.http.EasyHttp.get(this).api(request)).request(new com.hjq.http.listener.HttpCallback<PagedData<ShipDynamicListBean>>(this) {

            @Override
            public void onSucceed(PagedData<ShipDynamicListBean> data) {
                // Writes this request's paging values back onto the returned page object.
                data.getData().setPageIndex(pageIndex);
                data.getData().setPageSize(pageSize);
                XLog.d("HttpListData===data=getTotalNumber()==" + data.getData().getTotalNumber() + data.getData().getItems());
                // A total of zero shows the empty status with retryListener and leaves pageIndex
                // unchanged.
                if (data.getData().getTotalNumber()==0){
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }else {
                    showComplete();
                    // Page 0 replaces the list, as it does after a refresh, and later pages append
                    // to it.
                    if (pageIndex == 0) {
                        timber.log.Timber.d("data.getData().getItems()%s", Arrays.toString(data.getData().getItems().toArray()));
                        adapter.setList(data.getData().getItems());
                        timber.log.Timber.wtf("mAdapter.getData()%s", Arrays.toString(adapter.getData().toArray()));
                    } else {
                        adapter.addData(data.getData().getItems());
                    }
                    // A short page ends load more: with pageSize 1000, a reply of 37 items calls
                    // loadMoreEnd, while 1000 items lets the next scroll ask for pageIndex + 1.
                    if (data.getData().getItems().size() < pageSize) {
                        adapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    ++pageIndex;
                }
            }

            @Override
            public void onEnd(Call call) {
                // Runs after success or failure. It stops the refresh spinner, turns load more
                // back on after onRefresh switched it off, and rebuilds the dynamic state from
                // whatever the adapter now holds.
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
                updateStatusFromList();
            }

            @Override
            public void onStart(Call call) {

            }
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Marks the load-more footer as failed and shows the error status, whose retry
                // runs a full refresh from page 0.
                adapter.getLoadMoreModule().loadMoreFail();
                showError(v -> refreshLayout.autoRefresh());
            }
        });
    }

    /**
     * Retry for the empty status: autoRefresh leads to onRefresh, which reloads from page 0.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 刷新一次
            refreshLayout.autoRefresh();
        }
    };

    private void loadTypes(String dictType) {
        ParamItemComboRequest request = new ParamItemComboRequest();
        request.setName(dictType);
        ((com.hjq.http.request.GetRequest) com.hjq.http.EasyHttp.get(this).api(request)).request(new com.hjq.http.listener.HttpCallback<PagedData<TypeBean>>(this) {

            @Override
            public void onSucceed(PagedData<TypeBean> data) {

            }

            @Override
            public void onEnd(Call call) {
                showLoading();
            }

            @Override
            public void onStart(Call call) {
                showComplete();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

        });
    }

    /**
     * Nothing loads here; the first request comes from the refresh that onResume starts.
     */
    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.rl_refresh);
        listView = (WrapRecyclerView)this.findViewById(R.id.rv_list);
        statusLayout = (StatusLayout)this.findViewById(R.id.sl_list);
        titleBar = (TitleBar)this.findViewById(R.id.tl_ship_dynamic);
        listView.setLayoutManager(new LinearLayoutManager(this));
        // setupAdapter has to run before setupRefresh, which reaches the new adapter's load-more
        // module.
        setupAdapter();
        refreshLayout.setOnRefreshListener(this);
        setupRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ship_dynamic_activity;
    }

    @Override
    public void onResume() {
        // Every resume refreshes, including a return from the upload screen, so the list is
        // fetched again from page 0.
        super.onResume();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load more is switched off during a refresh, so no later-page request runs alongside the
        // page-0 request; onEnd switches it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 0;
        reload();
    }

    @Override
    public void onRightClick(View view) {
        // The upload screen opens only with location services on; otherwise just a toast appears.
        if (PhotoUtils.isLocationEnabled(this.getActivity())) {
            // Passes the current derived state: dynamicType is -1 when the list is empty or no
            // item has qualified yet.
            ShipDynamicUploadActivity.start(this, (WorkDetailsBean)this.getParcelable("ship_work_details"), this.dynamicType, this.dynamicText);
        } else {
            toast("检测到手机GPS位置开关未开启，请开启使用！");
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }

    /**
     * Built once in the static block below and shared by every call of start.
     */
    private static JoinPoint.StaticPart START_JOIN_POINT;
    private static Annotation startAnnotation;

    static {
        // The modifier string "9" is public (1) plus static (8); the signature must match start.
        Factory factory = new Factory("ShipDynamicActivity.java", ShipDynamicActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", "com.tordatro.fingershipowner.ui.activity.ShipDynamicActivity", "android.content.Context:com.tordatro.fingershipowner.http.response.WorkDetailsBean", "context:shipDetails", "", "void"), 48);
    }

    // Rethrows any throwable without having to declare checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowStart(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
