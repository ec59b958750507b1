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

import com.app.core.action.StatusView;
import com.app.core.annotation.DebugLog;
import com.app.core.base.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.SeaOfficeListRequest;
import com.app.core.http.response.PortHelpBean;
import app.adapter.PortHelpAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * Lists sea offices near the location passed in by start(), 10 per page, beginning at page 1.
 */
public final class PortHelpActivity extends BaseActivity
        implements StatusView, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView listView;
    private PortHelpAdapter adapter;
    /**
     * The next page to request. 1 means the list is replaced rather than appended to.
     */
    private int pageIndex = 1;
    private LocationBean location = new LocationBean();
    private final View.OnClickListener retryListener
            = v -> this.refreshLayout.C();

    @DebugLog
    public static void start(Context context, LocationBean location) {
        Intent intent = new Intent(context, PortHelpActivity.class);
        // This key must match the one read back in initView.
        intent.putExtra("location_data", location);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.port_help_activity;
    }

    @Override
    public void initData() {
        refreshLayout.C();//默认自动刷新
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        listView = findViewById(R.id.rv_list);
        // Replaces the default bean with the location sent by start().
        location = getParcelable("location_data");
        setupList();
    }

    private void setupList() {
        adapter = new PortHelpAdapter();
        listView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(),
                R.anim.fall_down_layout));
        listView.scheduleLayoutAnimation();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });
        adapter.h(R.id.tv_call_phone, R.id.tv_distance, R.id.tv_address);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        setupRefresh();
    }

    private void setupRefresh() {
        //滑到底部加载
        adapter.k0().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void requestPage() {
        fetchPortList();
    }

    public void refreshData() {
        // Reset before fetching so that onSucceed replaces the rows instead of appending them.
        pageIndex = 1;
        fetchPortList();
    }

    /**
     * Shared by pull-to-refresh and load-more; the two differ only in pageIndex.
     */
    private void fetchPortList() {
        // Same zero-coordinate rule as PortGuideActivity. No request is sent while no fix exists.
        if (this.location.longitude == 0 && this.location.latitude == 0) {
            toast("未能获取定位位置！");
            return;
        }
        EasyHttp.f(this)
                .api(new SeaOfficeListRequest()
                        .setPageNum(pageIndex).setPageSize(10)
                        .setLat(String.valueOf(this.location.latitude))
                        .setLng(String.valueOf(this.location.longitude))
                        .setType(1))
                .request(new HttpCallback<PagedData<PortHelpBean>>(this) {
                    @Override
                    public void onSucceed(PagedData<PortHelpBean> data) {
                        // An empty result shows the empty state and returns before the adapter or
                        // pageIndex changes.
                        if (data.getData().getTotal() == 0) {
                            //Set empty view;
                            showLayout(R.drawable.status_empty_ic,
                                    R.string.status_layout_no_data,
                                    retryListener);
                            return;
                        }
                        showComplete();
                        // Page 1 replaces the list; any later page is appended.
                        if (pageIndex == 1) {
                            adapter.v1(data.getData().getList());
                        } else {
                            adapter.n(data.getData().getList());
                        }
                        // A page with fewer than 10 rows is the last one. For example, a total of
                        // 23 gives pages of 10, 10 and 3, and the 3-row page ends paging.
                        if (data.getData().getList().size() < 10) {
                            adapter.k0().z();
                        } else {
                            adapter.k0().y();
                        }
                        // Advanced only after a successful, non-empty page, so a failed load-more
                        // asks for the same page again.
                        pageIndex++;
                    }

                    @Override
                    public void onFail(Exception e) {
                        // pageIndex is left unchanged on failure.
                        super.onFail(e);
                        adapter.k0().C();
                        showError((v) -> {
                            refresh(v);
                        });
                    }

                    @Override
                    public void Y0(Call call) {
                        hideDialog();
                        refreshLayout.S();
                        adapter.k0().G(true);
                    }

                    private void refresh(View view) {
                        refreshLayout.C();
                    }

                    @Override
                    public void l0(Call call) {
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
