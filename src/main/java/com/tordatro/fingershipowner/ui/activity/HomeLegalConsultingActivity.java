/*
 * Shows a banner carousel above a paged, pull-to-refresh list of legal-consulting service offers
 * (requested with service type 1), with empty and error states shown in a StatusLayout. initView
 * binds the views and initData wires the adapter, click handlers, load-more module and banner
 * pager. Both must run before onStart and onResume fire requests, because those requests use these
 * objects. onStart auto-refreshes, which reaches onRefresh and restarts from page 1, while
 * scrolling to the end calls loadList for the next page. A generation counter lets a refresh make
 * the callbacks of requests it superseded do nothing.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.hjq.widget.view.ClearEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.BannerListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import app.api.request.CarouselListRequest;
import app.api.request.ShipServiceOfferListRequest;
import app.adapter.BannerAdapter;
import app.adapter.LegalConsultingAdapter;
import net.sydalor.HttpListData;
import net.sydalor.PagedData;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import okhttp3.Call;

/**
 * 法律咨询
 */
public final class HomeLegalConsultingActivity extends BaseActivity implements OnRefreshListener, StatusView {
    /**
     * Next page number to request; onRefresh resets it to 1 and it advances only after a page with
     * a non-zero total loads.
     */
    private int page =1;
    /**
     * Page size sent with each request; a reply with fewer rows than this marks the end of the
     * list.
     */
    private int pageSize =10;
    /**
     * Incremented on each refresh; loadList captures it so that callbacks of a request sent before
     * the latest refresh return early and leave the rows, page and refresh state untouched.
     */
    private int listGeneration;
    private ClearEditText searchEditText;
    private AppCompatTextView filtrateView;
    private BannerViewPager<BannerListBean> bannerViewPager;
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private BannerAdapter bannerAdapter;
   /**
    * Created in initData; every list callback and the load-more module use it, so initData must
    * run before onStart triggers a refresh.
    */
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
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull  BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                // Rows are cast to PortServiceBean here, so the adapter must hold only items of
                // that type.
                PortServiceBean data = (PortServiceBean) adapter.getItem(position);
                PortServiceDetailsActivity.start(getContext(),data);
            }
        });
        // Only taps on the phone icon reach the child-click listener, which dials the row's
        // number.
        adapter.addChildClickViewIds(R.id.iv_phone);
        adapter.setOnItemChildClickListener(new ItemChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Load-more is set up after the adapter is attached to the list; see setupAdapter.
        setupAdapter();
        bannerAdapter = new BannerAdapter(this);
        // The pager is tied to this activity's lifecycle and uses white indicator colours (white60
        // for the unselected one); its pages arrive later from loadBanners.
        bannerViewPager.setLifecycleRegistry( getLifecycle()).setAdapter(bannerAdapter).setIndicatorSliderColor(getResources().getColor(R.color.white60), getResources().getColor(R.color.white)).create();
    }
    private void loadBanners(){

        // Fetches the carousel entries and shows the progress dialog from request start to end.
        EasyHttp.get(this).api(new CarouselListRequest()).request(new HttpCallback<HttpListData<BannerListBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }

            @Override
            public void onEnd(Call call) {
                hideDialog();
            }

            @Override
            public void onSucceed(HttpListData<BannerListBean> bannerListBeanHttpListData) {
                // A null or empty reply leaves the banners already shown in place rather than
                // clearing the pager.
                if (bannerListBeanHttpListData.getData() != null && bannerListBeanHttpListData.getData().size() > 0) {
                  bannerViewPager.refresh(bannerListBeanHttpListData.getData());
                }
            }

            @Override
            public void onStart(Call call) {
                showDialog();
            }
        });
    }

    private void loadList() {
        // Example: a load-more request starts at generation 2, then the user pulls to refresh
        // (generation 3, page 1). When the old reply arrives, its check fails, so it neither
        // appends rows to the fresh list nor advances page.
        final int generation = listGeneration;
        EasyHttp.get(this).api(new ShipServiceOfferListRequest().setPageNum(page).setPageSize(pageSize).setServiceType(1)).request(new HttpCallback<PagedData<PortServiceBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                if (generation != listGeneration) {
                    return;
                }
                // Marks the load-more footer as failed and shows the error layout, whose retry
                // restarts from page 1 through an auto refresh.
                adapter.getLoadMoreModule().loadMoreFail();
                showError(view -> retryRefresh(view));
            }

            private void retryRefresh(View view) {
                refreshLayout.autoRefresh();
            }

            @Override
            public void onEnd(Call call) {
                // The dialog is hidden even for stale requests because each request showed it in
                // onStart. Only the current generation ends the refresh animation and turns
                // load-more back on after onRefresh disabled it.
                hideDialog();
                if (generation != listGeneration) {
                    return;
                }
                refreshLayout.finishRefresh();
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }

            @Override
            public void onSucceed(PagedData<PortServiceBean> result) {
                if (generation != listGeneration) {
                    return;
                }
                // A total of zero shows the empty layout and leaves page unchanged; its retry
                // button reloads through an auto refresh.
                if(result.getData().getTotal() == 0){
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }else{
                    showComplete();
                    // Page 1 replaces the rows and later pages append to them.
                    if(page == 1){
                        adapter.setList(result.getData().getList());
                    }else{
                        adapter.addData(result.getData().getList());
                    }
                    // Example with pageSize 10: page 1 returns 10 rows, so load-more stays open
                    // and page becomes 2. Page 2 returns 4 rows, which are appended; the footer
                    // then shows the end and page becomes 3.
                    if(result.getData().getList().size()<pageSize){
                        adapter.getLoadMoreModule().loadMoreEnd();
                    }else{
                        adapter.getLoadMoreModule().loadMoreComplete();
                    }
                    page = page + 1;
                }
            }

            @Override
            public void onStart(Call call) {
                showDialog();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banners reload on every resume, not only the first.
        loadBanners();
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshLayout.setEnableRefresh(true);
        // Runs each time the activity becomes visible, so the list reloads from page 1 through
        // onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Pausing load-more stops a scroll from requesting another page while page 1 reloads; the
        // matching onEnd turns it back on.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        listGeneration++;
        page =1;
        loadList();
    }

    /**
     * Requests whatever page currently holds without resetting it, so from the load-more listener
     * it fetches the page after the last one loaded.
     */
    private void reloadFirstPage() {
        loadList();
    }

    private void setupAdapter() {
        // Reaching the end of the list loads the next page through refreshList and
        // reloadFirstPage.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                refreshList(HomeLegalConsultingActivity.this);
            }
        });

        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // If the loaded rows do not fill the screen, load-more is not triggered by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }
    /**
     * Retry action for the empty layout; the auto refresh resets to page 1 through onRefresh.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
           refreshLayout.autoRefresh();
        }
    };
    public static void refreshList(HomeLegalConsultingActivity activity){
        activity.reloadFirstPage();
    }
    @Override
    public StatusLayout getStatusLayout() {
        // Returns the status layout bound in initView; it is null before initView runs.
        return statusLayout;
    }

    @Override
    public void showLoading() {
        // Each show method from here on only forwards to the StatusView interface's default
        // implementation.
        StatusView.super.showLoading();
    }

    @Override
    public void showLayout(Drawable icon, CharSequence string, View.OnClickListener listener) {
        StatusView.super.showLayout(icon, string, listener);
    }

    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showLoading(int stringId) {
        StatusView.super.showLoading(stringId);
    }

    @Override
    public void showLayout(int drawableId, int hintId, View.OnClickListener listener) {
        StatusView.super.showLayout(drawableId, hintId, listener);
    }
    @Override
    public void showError(View.OnClickListener listener) {
        StatusView.super.showError(listener);
    }

    @Override
    public void showComplete() {
        StatusView.super.showComplete();
    }
}
