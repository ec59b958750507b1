package com.tordatro.fingershipowner.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import e.f.a.b.a.BaseQuickAdapter;
import e.k.d.h_2;
import e.k.d.r.a_2;
import app.client.core.action.StatusView;
import app.client.core.action.StatusViewHelper;
import app.client.core.base.BaseActivity;
import app.client.core.http.response.PortServiceBean;
import app.api.request.CarouselListRequest;
import app.api.request.ShipServiceOfferListRequest;
import app.adapter.BannerAdapter;
import app.adapter.LegalConsultingAdapter;
import net.sydalor.HttpListData;
import net.sydalor.PagedData;
import e.p.a.a.b.d.g_2;

import okhttp3.Call;

/**
 * 法律咨询
 */
public final class HomeLegalConsultingActivity extends BaseActivity implements g_2, StatusView {
    /**
     * Next page to request, counting from 1. J resets it to 1. It advances only after a successful
     * page with a non-zero total, so a failed request retries the same page.
     */
    private int page =1;
    private int pageSize =10;
    private ClearEditText searchEditText;
    private AppCompatTextView filtrateView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private BannerAdapter bannerAdapter;
   private LegalConsultingAdapter adapter ;
    @Override
    public int getLayoutId() {
        return R.layout.home_legal_consulting_activity;
    }

    @Override
    public void initView() {
        searchEditText=(ClearEditText)findViewById(R.id.et_search);
        filtrateView = (AppCompatTextView)findViewById(R.id.tv_filtrate);
        bannerViewPager =(BannerViewPager<BannerListBean>) findViewById(R.id.banner_view);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout)findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
    }



    @Override
    public void initData() {
        adapter =new LegalConsultingAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));//添加动画
        // Scheduled here so the fall-down animation runs on the list's first layout.
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.E1(new e.f.a.b.a.z.OnItemClickListener() {
            @Override
            public void a(@k0 @m.d.a.e_2  BaseQuickAdapter<?, ?> adapter, @k0 @m.d.a.e_2 View view, int position) {
                // Items come only from loadList, so each entry is a PortServiceBean.
                PortServiceBean data = (PortServiceBean) adapter.getItem(position);
                PortServiceDetailsActivity.start(getContext(),data);
            }
        });
        // R.id.iv_phone is the only child view ItemChildClickListener acts on.
        adapter.h(R.id.iv_phone);
        adapter.A1(new ItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);
        setupAdapter();
        bannerAdapter = new BannerAdapter(this);
        bannerViewPager.m0( getLifecycle()).S(bannerAdapter).b0(getResources().getColor(R.color.white60), getResources().getColor(R.color.white)).h();
    }
    /**
     * Loads the carousel on every onResume. A null or empty list leaves the banners already shown
     * in place.
     */
    private void loadBanners(){

        h_2.f(this).e(new CarouselListRequest()).F(new a_2<HttpListData<BannerListBean>>(this) {
            @Override
            public void K0(Exception e) {
                super.K0(e);
            }

            @Override
            public void Y0(Call call) {
                hideDialog();
            }

            @Override
            public void L(HttpListData<BannerListBean> bannerListBeanHttpListData) {
                if (bannerListBeanHttpListData.getData() != null && bannerListBeanHttpListData.getData().size() > 0) {
                  bannerViewPager.K(bannerListBeanHttpListData.getData());
                }
            }

            @Override
            public void l0(Call call) {
                showDialog();
            }
        });
    }

    /**
     * Requests page number page of service type 1, pageSize rows at a time. Page 1 replaces the
     * adapter data and later pages are appended.
     */
    private void loadList() {
        h_2.f(this).e(new ShipServiceOfferListRequest().setPageNum(page).setPageSize(pageSize).setServiceType(1)).F(new a_2<PagedData<PortServiceBean>>(this) {
            @Override
            public void K0(Exception e) {
                super.K0(e);
                // On failure page is unchanged. Retry calls the same refreshLayout.C() that
                // onStart and retryListener use.
                adapter.k0().C();
                setRetryListener(view -> retryRefresh(view));
            }

            private void retryRefresh(View view) {
                refreshLayout.C();
            }

            @Override
            public void Y0(Call call) {
                // Pairs with l0, which shows the dialog. It also restores the G(true) that J
                // cleared before the refresh.
                hideDialog();
                refreshLayout.S();
                adapter.k0().G(true);
            }

            @Override
            public void L(PagedData<PortServiceBean> result) {
                // A zero total shows the empty layout and leaves page as it is. getData() is
                // expected to be non-null here.
                if(result.getData().getTotal() == 0){
                    showEmptyLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }else{
                    showContent();
                    if(page == 1){
                        adapter.v1(result.getData().getList());
                    }else{
                        adapter.n(result.getData().getList());
                    }
                    // A page shorter than pageSize, say 7 of 10, takes the first branch. A full 10
                    // takes the second even when no more rows exist.
                    if(result.getData().getList().size()<pageSize){
                        adapter.k0().z();
                    }else{
                        adapter.k0().y();
                    }
                    // After page 1 succeeds, the next load asks for page 2.
                    page = page + 1;
                }
            }

            @Override
            public void l0(Call call) {
                showDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the banners reload each time the screen returns. onStart has
        // already run by then.
        loadBanners();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.G(true);
        refreshLayout.C();
    }

    /**
     * Starts over by setting page back to 1, so the response replaces the list instead of being
     * appended.
     */
    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        adapter.k0().G(false);
        page =1;
        loadList();
    }

    /**
     * This does not reset page, despite its name. It loads whatever page is next, and the
     * load-more listener relies on that.
     */
    private void reloadFirstPage() {
        loadList();
    }

    private void setupAdapter() {
        // Load more goes through refreshList to reloadFirstPage, which fetches the page after the
        // last one loaded.
        adapter.k0().a(new e.f.a.b.a.z.OnLoadMoreListener() {
            @Override
            public void a() {
                refreshList(HomeLegalConsultingActivity.this);
            }
        });

        adapter.k0().F(true);
        adapter.k0().I(false);
    }
    /**
     * Retry action for the empty layout. It makes the same call as onStart.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           refreshLayout.C();
        }
    };
    public static void refreshList(HomeLegalConsultingActivity activity){
        activity.reloadFirstPage();
    }
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    @Override
    public void showError(Drawable icon, CharSequence string, View.OnClickListener listener) {
        StatusViewHelper.showError(this, icon, string, listener);
    }

    @Override
    public void showEmpty() {
        StatusViewHelper.showEmpty(this);
    }

    @Override
    public void showErrorText(int stringId) {
        StatusViewHelper.showErrorText(this, stringId);
    }

    @Override
    public void showEmptyLayout(int drawableId, int hintId, View.OnClickListener listener) {
        StatusViewHelper.showEmptyLayout(this, drawableId, hintId, listener);
    }
    @Override
    public void setRetryListener(View.OnClickListener listener) {
        StatusViewHelper.setRetryListener(this, listener);
    }

    @Override
    public void showContent() {
        StatusViewHelper.showContent(this);
    }
}
