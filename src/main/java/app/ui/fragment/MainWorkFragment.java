/*
 * Shows the paged work list requested with isEndTallying 0 inside a pull-to-refresh layout with a
 * scroll-to-top button. initView binds the views and builds the adapter, and must run before
 * anything touches workAdapter or refreshLayout. Each onResume starts an auto-refresh, and
 * onRefresh turns load-more off, posts 0 on the refresh_work event, resets page to 0 and loads.
 * The adapter's load-more module then requests later pages, and the loadWorkList callbacks decide
 * whether to replace or append rows, when to advance page and which status layout to show.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.widget.layout.WrapRecyclerView;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.action.StatusView;
import app.api.request.MainJobListRequest;
import app.api.request.ParamItemComboRequest;
import net.sydalor.PagedData;
import app.base.BaseFragment2;
import app.adapter.WorkListAdapter2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class MainWorkFragment extends BaseFragment2<BaseActivity> implements OnRefreshLoadMoreListener, StatusView {
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private WorkListAdapter2 workAdapter;
    private StatusLayout statusLayout;
    private FloatingActionButton fabToTop;

    /**
     * Page index sent as the request start, where 0 means the response replaces the list. Only
     * onRefresh resets it, and it advances only after a full page arrives.
     */
    private int page = 0;
    /**
     * Used as the request limit and as the full-page threshold: a response shorter than this ends
     * load-more.
     */
    private int pageSize = 10;
    private List<TypeBean> types = new ArrayList<>();

    private void loadTypes(String name) {
        com.hjq.http.EasyHttp.get(this)
                .api(new ParamItemComboRequest().setName(name))
                .request(new HttpCallback<PagedData<TypeBean>>(this) {

                    @Override
                    public void onSucceed(PagedData<TypeBean> result) {

                    }

                    @Override
                    public void onStart(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onEnd(Call e) {
                        showDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    private void loadWorkList() {
        com.hjq.http.EasyHttp.get(this)
                .api(new MainJobListRequest().setStart(page).setLimit(pageSize).setIsEndTallying(0))
                .request(new HttpCallback<PagedData<WorkListBean>>(this) {
                    @Override
                    public void onSucceed(PagedData<WorkListBean> result) {
                        // Stamps the requested page index and size onto the response data before
                        // it is read.
                        result.getData().setPageIndex(page);
                        result.getData().setPageSize(pageSize);
                        // A total of 0 shows the empty status layout, whose tap auto-refreshes.
                        // The adapter keeps the rows it already had, and page does not advance.
                        if (result.getData().getTotal() == 0) {
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            // page 0 comes from a refresh, so the rows are replaced; any later
                            // page is appended.
                            if (page == 0) {
                                workAdapter.setList(result.getData().getList());
                            } else {
                                workAdapter.addData(result.getData().getList());
                            }
                            // Example with pageSize 10: a first response of 10 rows calls
                            // loadMoreComplete and moves page to 1. A next response of 4 rows
                            // calls loadMoreEnd and leaves page at 1.
                            if (result.getData().getList().size() < pageSize) {
                                workAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                workAdapter.getLoadMoreModule().loadMoreComplete();
                                page++;
                            }
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onEnd(Call e) {
                        // Runs after both success and failure. It stops the refresh spinner and
                        // turns load-more back on after onRefresh switched it off.
                        refreshLayout.finishRefresh();
                        workAdapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the base failure handling, marks load-more as failed and shows the
                        // error layout. Tapping that layout auto-refreshes, which reloads from
                        // page 0 through onRefresh.
                        super.onFail(e);
                        workAdapter.getLoadMoreModule().loadMoreFail();
                        showError(v -> refreshLayout.autoRefresh());
                    }
                });
    }

    private void setupRecyclerView() {
        // Must exist before setupAdapterListeners and the load callbacks dereference workAdapter.
        workAdapter = new WorkListAdapter2(R.layout.work_item);
        workAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom); // 添加列表项动画
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(workAdapter);
    }

    private void setupFab() {
        fabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 列表滚动到顶部
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void setupAdapterListeners() {
        // Reaching the list end calls reloadWorkList, which requests the current page without
        // resetting it.
        workAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadWorkList();
            }
        });
        workAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more fires automatically near the end, but not when the first page does not fill
        // the screen.
        workAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadWorkList() {
        loadWorkList();
    }

    /**
     * Click action of the empty layout; the auto-refresh goes through onRefresh and reloads from
     * page 0.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    public static MainWorkFragment newInstance() {
        return new MainWorkFragment();
    }

    @Override
    public int getLayoutId() {
        // Shares the home_work_fragment layout with WorkListFragment, so both bind the same view
        // ids.
        return R.layout.home_work_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 加载更多回调
        loadWorkList();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // 刷新回调
        workAdapter.getLoadMoreModule().setEnableLoadMore(false);
        // Load-more was turned off just above so it cannot request a page while this refresh runs;
        // onEnd turns it back on.
        LiveEventBus.get("refresh_work").post(0);
        // page must be 0 before loadWorkList reads it, so that the response replaces the rows
        // instead of being appended.
        page = 0;
        loadWorkList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-enables pull-to-refresh and auto-refreshes, so the list reloads from
        // page 0 each time the fragment returns.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        refreshLayout = this.findViewById(R.id.rl_home_work_refresh);
        recyclerView = this.findViewById(R.id.rv_home_work_list);
        statusLayout = this.findViewById(R.id.sl_work_list);
        fabToTop = this.findViewById(R.id.fab_home_work);
        // The adapter is built before setupAdapterListeners reads its load-more module. Only the
        // refresh listener is registered on the refresh layout.
        setupRecyclerView();
        refreshLayout.setOnRefreshListener(this);
        setupAdapterListeners();
        setupFab();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * These StatusView overrides only forward to the interface defaults.
     */
    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showLayout(Drawable iconDrawable, CharSequence hintText, View.OnClickListener listener) {
        StatusView.super.showLayout(iconDrawable, hintText, listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLoading(int textId) {
        StatusView.super.showLoading(textId);
    }

    @Override
    public void showLayout(int iconId, int textId, View.OnClickListener listener) {
        StatusView.super.showLayout(iconId, textId, listener);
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
