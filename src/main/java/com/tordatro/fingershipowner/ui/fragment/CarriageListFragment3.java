/*
 * Loads the user's orders of one status into a pull-to-refresh list, ten rows a page. A single
 * request method serves both the pull refresh, which first resets pageIndex to 1, and the
 * adapter's load-more, which asks for whatever page pageIndex holds. The reply replaces the rows
 * on page 1 and appends them otherwise, then either ends load-more or advances pageIndex. The
 * event-bus signal, the first load and a tap on the empty state all go through
 * refreshLayout.autoRefresh(), so every reload starts from onRefresh.
 */
package com.tordatro.fingershipowner.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.response.CarriageListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;

import net.sydalor.SimplePagedData;

import app.action.StatusView;
import app.adapter.CarriageListAdapter;
import app.api.request.DryBulkCarrierOrderRequest;
import app.base.BaseFragment2;
import okhttp3.Call;

/**
 * The confirmed carriage orders (已确认, the fourth tab of MyCarriageActivity), written like its
 * siblings CarriageListFragment2 (执行中, status 2) and CarriageListFragment (已送达, status 10):
 * pages of 10 of the user's orders in status 11, rows without the action buttons.
 */
public final class CarriageListFragment3 extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    /** The order status this list asks for: confirmed, the step after delivered (10). */
    private static final int STATUS_CONFIRMED = 11;

    /**
     * Views of common_list_refresh_view, bound in initView before anything else touches them.
     */
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private CarriageListAdapter adapter;
    /** The 1-based page the next request fetches; it advances only after a page that leaves more. */
    private int pageIndex = 1;

    public static CarriageListFragment3 newInstance() {
        return new CarriageListFragment3();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        // The adapter is given the same status value the request filters on.
        adapter = new CarriageListAdapter(R.layout.my_carriage_item, STATUS_CONFIRMED);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        refreshLayout.setOnRefreshListener(this);
        // Load-more asks for the current pageIndex, which the last successful page already
        // advanced, so no page is fetched twice in a row by scrolling.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestCarriages();
            }
        });
        // Load-more fires by itself as the end of the list is reached, but not while the rows do
        // not yet fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // As in the sibling lists, the value 1 on "carriage_refresh" reloads from the first page.
        LiveEventBus.get("carriage_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        // autoRefresh runs onRefresh, so the first load also goes through the pageIndex reset.
        refreshLayout.autoRefresh();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset before requesting, so that the success handler sees page 1 and replaces the rows
        // instead of appending to them.
        pageIndex = 1;
        requestCarriages();
    }

    /**
     * Given to the empty state; a tap on it reloads from the first page.
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    private void requestCarriages() {
        // start carries the 1-based page index, limit the page size of 10.
        EasyHttp.post(this)
                .api(new DryBulkCarrierOrderRequest()
                        .setLimit(10)
                        .setStart(pageIndex)
                        .setStatus(STATUS_CONFIRMED))
                .request(new HttpCallback<SimplePagedData<CarriageListBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // The refresh indicator is closed here, once the request has ended, so
                        // success and failure both release it.
                        super.onEnd(call);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(SimplePagedData<CarriageListBean> result) {
                        // With no data nothing changes: rows and load-more state stay as they
                        // were.
                        if (result.getData() == null) {
                            return;
                        }
                        // A total of 0 lays the empty state over the list with a retry tap; rows
                        // already in the adapter are left in place under it.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                            return;
                        }
                        showComplete();
                        // Page 1 replaces the rows, so a refresh drops what earlier pages added.
                        if (pageIndex == 1) {
                            adapter.setList(result.getData().getList());
                        } else {
                            adapter.addData(result.getData().getList());
                        }
                        // With total 25: page 1 gives 10 rows, 10 < 25, load-more completes and
                        // pageIndex becomes 2; page 2 gives 20, pageIndex 3; page 3 gives 25, 25
                        // >= 25, load-more ends and pageIndex stays 3.
                        if (adapter.getData().size() >= result.getData().getTotal()) {
                            adapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            adapter.getLoadMoreModule().loadMoreComplete();
                            pageIndex++;
                        }
                    }
                });
    }
}
