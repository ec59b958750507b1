/*
 * Shows a paged, pull-to-refresh list of port service offers (service type 0) under a banner
 * carousel. onStart triggers autoRefresh, which reaches onRefresh; onRefresh resets to page 1,
 * raises refreshSerial and calls loadPortServices, and the load-more module calls the same method
 * for later pages. Each request captures refreshSerial, so replies that arrive after a newer
 * refresh are dropped, and every non-empty reply moves pageIndex on by one. Banners reload on
 * every onResume, row taps open the details screen, and phone-icon taps go to
 * CallPhoneClickListener.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import net.sydalor.HttpListData;
import net.sydalor.PagedData;
import app.api.request.CarouselListRequest;
import app.api.request.ShipServiceOfferListRequest;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import app.adapter.BannerAdapter;
import app.adapter.PortServiceAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class HomePortServiceActivity extends BaseActivity implements OnRefreshListener, StatusView {

    private ClearEditText searchEditText;
    private AppCompatTextView filtrateTextView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private PortServiceAdapter portServiceAdapter;
    private BannerAdapter bannerObserver;
    /**
     * The 1-based page the next request asks for. It is reset to 1 on refresh and raised after
     * each successful non-empty reply.
     */
    private int pageIndex = 1;
    /**
     * The number of items requested per page; a reply shorter than this marks the end of the data.
     */
    private int pageSize = 10;
    /**
     * Raised on each refresh, so replies to requests sent before it are ignored.
     */
    private int refreshSerial = 0;
    /**
     * Goes through autoRefresh rather than loading directly, so the refresh header shows and
     * onRefresh resets the page and serial first.
     */
    private final View.OnClickListener retryClickListener = view -> {
        refreshLayout.autoRefresh();
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_port_service_activity;
    }


    @Override
    public void initView() {
        searchEditText = findViewById(R.id.et_search);
        filtrateTextView = findViewById(R.id.tv_filtrate);
        bannerViewPager = findViewById(R.id.banner_view);
        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen refetches the carousel and shows the
        // dialog again.
        loadBanners();
    }

    @Override
    public void initData() {
        portServiceAdapter = new PortServiceAdapter();
        // The layout animation is set and scheduled before the adapter is attached, so the first
        // rows animate in.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        portServiceAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                PortServiceBean bean = (PortServiceBean) adapter.getItem(position);
                PortServiceDetailsActivity.start(getContext(), bean);
            }
        });

        // 设置特定子 View 触发事件
        portServiceAdapter.addChildClickViewIds(R.id.iv_phone);
        // Child clicks fire only for the ids registered above, here only the phone icon, which
        // matches the id that callPhone checks.
        portServiceAdapter.setOnItemChildClickListener(new CallPhoneClickListener(this));

        recyclerView.setAdapter(portServiceAdapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();

        bannerObserver = new BannerAdapter(this);
        bannerViewPager.setLifecycleRegistry(getLifecycle())
            .setAdapter(bannerObserver)
            .setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
            .create();
    }

    /// 重新加载港口服务
    private void reloadPortServices() {
        // Uses the current pageIndex, so a load-more continues from the page after the last one
        // that loaded.
        loadPortServices();
    }

    /// 加载更多
    private void initLoadMore() {
        portServiceAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadPortServices();
            }
        });
        // Fetches the next page by itself when the list scrolls to its end.
        portServiceAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more stays off while the first page does not fill the screen.
        portServiceAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.setEnableRefresh(true);
        // Every time the activity starts again, the list is reloaded from page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more is turned off during a refresh, so it cannot request a page while pageIndex is
        // being reset; onEnd of the current request turns it back on.
        portServiceAdapter.getLoadMoreModule().setEnableLoadMore(false);
        pageIndex = 1;
        // For example, refresh A captures serial 1 and refresh B raises it to 2; when A's reply
        // arrives, its callbacks see 1 != 2 and return early.
        refreshSerial++;
        loadPortServices();
    }

    private void loadBanners() {
        EasyHttp.get(this)
                .api(new CarouselListRequest())
                .request(new HttpCallback<HttpListData<BannerListBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpListData<BannerListBean> result) {
                        // A null or empty reply leaves the banners already shown in place.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            return;
                        }
                        bannerViewPager.refresh(result.getData());
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }
                });
    }

    /// 加载港口服务
    private void loadPortServices() {
        ShipServiceOfferListRequest request = new ShipServiceOfferListRequest();
        // Captured before the request, so each callback can tell whether a newer refresh has
        // started since.
        final int serial = refreshSerial;
        EasyHttp.get(this)
                .api(request.setPageNum(pageIndex)
                        .setPageSize(pageSize)
                        .setServiceType(0))
                .request(new HttpCallback<PagedData<PortServiceBean>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // super.onFail still runs for a stale reply, but the list and status views
                        // are only changed for the current refresh.
                        if (serial != refreshSerial) {
                            return;
                        }
                        portServiceAdapter.getLoadMoreModule().loadMoreFail();
                        // Retrying from the error view also goes through autoRefresh, so the page
                        // and serial reset.
                        showError(v -> {
                            retry(v);
                        });
                    }

                    @Override
                    public void onEnd(Call call) {
                        // The dialog is hidden even for a stale reply, since this request opened
                        // it.
                        hideDialog();
                        if (serial != refreshSerial) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // Turns load-more back on after the current request ends, whether it
                        // succeeded or failed.
                        portServiceAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(PagedData<PortServiceBean> result) {
                        if (serial != refreshSerial) {
                            return;
                        }
                        // A total of 0 shows the empty layout and leaves pageIndex as it is.
                        if (result.getData().getTotal() == 0) {
                            // 没有数据 显示空布局
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        } else {
                            showContent();
                            // Page 1 replaces the list, and later pages append to it.
                            if (pageIndex == 1) {
                                portServiceAdapter.setList(result.getData().getList());
                            } else {
                                portServiceAdapter.addData(result.getData().getList());
                            }

                            // With pageSize 10, a reply of 7 items ends the paging and 10 items
                            // allow another page. If the total is an exact multiple of 10, the
                            // next request returns 0 items, which also ends it.
                            if (result.getData().getList().size() < pageSize) {
                                // 加载完全部
                                portServiceAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                // 加载完本页，未完所有页
                                portServiceAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Moves to the next page only after a successful reply with a nonzero
                            // total, so a failed page is requested again.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        // 请求结束，关闭对话框
                        showDialog();
                    }

                    // Same effect as retryClickListener: a full refresh from page 1.
                    private void retry(View view) {
                        refreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence msg, View.OnClickListener listener) {
        StatusView.super.showLayout(drawable, msg, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusView.super.showError(listener);
    }

    /**
     * Content is shown by completing the status layout, which hides any loading, empty or error
     * state.
     */
    public void showContent() {
        showComplete();
    }

    @Override
    public void showLoading(int resId) {
        StatusView.super.showLoading(resId);
    }

    @Override
    public void showComplete() {
        StatusView.super.showComplete();
    }

    @Override
    public void showLayout(int img_resId, int text_reId, View.OnClickListener listener) {
        StatusView.super.showLayout(img_resId, text_reId, listener);
    }
}
