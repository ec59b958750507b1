package com.tordatro.fingershipowner.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.action.StatusView;
import com.tordatro.fingershipowner.action.StatusViewHelper;
import com.tordatro.fingershipowner.base.BaseActivity;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import net.sydalor.HttpListData;
import net.sydalor.PagedData;
import app.api.request.CarouselListRequest;
import com.tordatro.fingershipowner.http.request.PortServiceRequest;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import app.adapter.BannerAdapter;
import app.adapter.PortServiceAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import e.f.a.b.a.z.j_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.p.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * Acts as its own refresh listener (registered with c0(this) in initView) and as its own
 * StatusView, so every show* call below goes to the layout from getStatusLayout.
 */
public final class HomePortServiceActivity extends BaseActivity implements g_2, StatusView {

    private ClearEditText searchEditText;
    private AppCompatTextView filtrateTextView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private PortServiceAdapter portServiceAdapter;
    private BannerAdapter bannerObserver;
    /**
     * The 1-based number of the next page to request. J sets it back to 1, and each successful
     * response with a non-zero total raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Also the end-of-list test: a page shorter than 10 items counts as the last one. Example: a
     * total of 23 arrives as pages of 10, 10 and 3, and only the third is short.
     */
    private int pageSize = 10;
    /**
     * Kept as a field so the empty layout's retry button makes the same refreshLayout.C() call as
     * onStart.
     */
    private final View.OnClickListener retryClickListener = view -> {
        refreshLayout.C();
    };

    @Override
    public int getLayoutId() {
        return R.layout.home_port_service_activity;
    }


    @Override
    public void initViews() {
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
        loadBanners();
    }

    @Override
    public void initView() {
        portServiceAdapter = new PortServiceAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        portServiceAdapter.E1(new e.f.a.b.a.z.f_2() {
            @Override
            public void a(@k0 @e_2 BaseQuickAdapter<?, ?> adapter, @k0 @e_2 View view, int position) {
                // The cast assumes every item in this adapter is a PortServiceBean.
                PortServiceBean bean = (PortServiceBean) adapter.getItem(position);
                PortServiceDetailsActivity.start(getContext(), bean);
            }
        });

        // 设置特定子 View 触发事件
        portServiceAdapter.h(R.id.iv_phone);
        // The listener keeps this activity so it can start the dial intent from a row's phone
        // icon.
        portServiceAdapter.A1(new CallPhoneClickListener(this));

        recyclerView.setAdapter(portServiceAdapter);
        refreshLayout.c0(this);
        // Reads portServiceAdapter.k0(), so it must run after the adapter is created above.
        initLoadMore();

        bannerObserver = new BannerAdapter(this);
        bannerViewPager.m0(getLifecycle())
            .S(bannerObserver)
            .b0(getResources().getColor(R.color.white60), getResources().getColor(R.color.white))
            .h();
    }

    /// 重新加载港口服务
    private void reloadPortServices() {
        // Does not reset pageIndex, so load-more continues from the page after the last one
        // received.
        loadPortServices();
    }

    /// 加载更多
    private void initLoadMore() {
        portServiceAdapter.k0().a(new j_2() {
            @Override
            public void a() {
                reloadPortServices();
            }
        });
        portServiceAdapter.k0().F(true);
        portServiceAdapter.k0().I(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on each return from the background, so the list restarts from page 1 every
        // time, not only on first launch.
        refreshLayout.G(true);
        refreshLayout.C();
    }

    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        // pageIndex goes back to 1 before loading, so the first response replaces the rows instead
        // of appending to them.
        portServiceAdapter.k0().G(false);
        pageIndex = 1;
        loadPortServices();
    }

    private void loadBanners() {
        h_2.f(this)
                .e(new CarouselListRequest())
                .F(new a_2<HttpListData<BannerListBean>>(this) {
                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void Y0(Call call) {
                        // The banner and list requests both open and close the same dialog at
                        // their start and end.
                        showDialog();
                    }

                    @Override
                    public void L(HttpListData<BannerListBean> result) {
                        // A missing or empty banner list leaves the current banners as they are.
                        if (result.getData() == null || result.getData().size() <= 0) {
                            return;
                        }
                        bannerViewPager.K(result.getData());
                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }
                });
    }

    /// 加载港口服务
    private void loadPortServices() {
        // Service type 0 is sent on every page. Only pageNum changes between requests.
        PortServiceRequest request = new PortServiceRequest();
        h_2.f(this)
                .e(request.setPageNum(pageIndex)
                        .setPageSize(pageSize)
                        .setServiceType(0))
                .F(new a_2<PagedData<PortServiceBean>>(this) {

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        // pageIndex is not advanced on failure, so a retry asks for the same page
                        // again.
                        portServiceAdapter.k0().C();
                        showError(v -> {
                            retry(v);
                        });
                    }

                    @Override
                    public void Y0(Call call) {
                        showDialog();
                        refreshLayout.S();
                        portServiceAdapter.k0().G(true);
                    }

                    @Override
                    public void L(PagedData<PortServiceBean> result) {
                        // The empty layout depends on the total count, not on this page's length,
                        // and getData() is assumed non-null here.
                        if (result.getData().getTotal() == 0) {
                            // 没有数据 显示空布局
                            showEmpty(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryClickListener);
                        } else {
                            showContent();
                            // Page 1 replaces the adapter data. Later pages append to it.
                            if (pageIndex == 1) {
                                portServiceAdapter.v1(result.getData().getList());
                            } else {
                                portServiceAdapter.n(result.getData().getList());
                            }

                            // Example: with a total of 20, the second page holds exactly 10 items
                            // and does not end the list. The next request then returns 0 items,
                            // and 0 < 10 marks the end.
                            if (result.getData().getList().size() < pageSize) {
                                // 加载完全部
                                portServiceAdapter.k0().z();
                            } else {
                                // 加载完本页，未完所有页
                                portServiceAdapter.k0().y();
                            }
                            // Only advanced after rows were shown, so the next load-more asks for
                            // the following page.
                            pageIndex++;
                        }
                    }

                    @Override
                    public void l0(Call call) {
                        // 请求结束，关闭对话框
                        hideDialog();
                    }

                    // The clicked view is ignored. Retry restarts from the refresh layout, the
                    // same as retryClickListener.
                    private void retry(View view) {
                        refreshLayout.C();
                    }
                });
    }

    @Override
    public StatusLayout getStatusLayout() {
        // StatusViewHelper draws every empty, error and content state into this layout.
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusViewHelper.b(this);
    }

    @Override
    public void showError(Drawable drawable, CharSequence msg, View.OnClickListener listener) {
        StatusViewHelper.e(this, drawable, msg, listener);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusViewHelper.c(this, listener);
    }

    @Override
    public void showContent() {
        StatusViewHelper.a(this);
    }

    @Override
    public void showLayout(int resId) {
        StatusViewHelper.g(this, resId);
    }

    @Override
    public void showComplete() {
        StatusViewHelper.f(this);
    }

    @Override
    public void showEmpty(int img_resId, int text_reId, View.OnClickListener listener) {
        StatusViewHelper.d(this, img_resId, text_reId, listener);
    }
}
