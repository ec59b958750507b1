/*
 * Shows a paged list of ships for sale, fetched ten at a time with request type 1, with
 * pull-to-refresh and automatic load-more. Refresh resets the shared page counter to 1 and loads
 * it again; load-more asks for the current page, and each non-empty success either replaces the
 * list (page 1) or appends to it and then advances the counter. The status layout shows the empty
 * and error states, each offering a retry that starts a full refresh. initView must run before
 * initData, because initData uses the refresh layout it looks up.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import net.sydalor.PagedData;
import app.api.request.ShipBusinessListRequest;
import app.data.bean.ShipBean;
import app.adapter.QuameDorCompactAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.ShipSellDetailsActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * desc 卖船列表，支持下拉刷新与分页加载
 */
public final class ShipSellFragment extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private QuameDorCompactAdapter adapter;
    /**
     * One-based number of the next page to request; reset by refresh and advanced only after a
     * non-empty success.
     */
    private int page = 1;

    public static ShipSellFragment newInstance() {
        return new ShipSellFragment();
    }

    @Override
    public int getLayoutId() {
        return com.tordatro.fingershipowner.R.layout.common_list_refresh_view;
    }


    @Override
    public void initView() {
        refreshLayout = findViewById(com.tordatro.fingershipowner.R.id.rl_refresh);
        statusLayout = findViewById(com.tordatro.fingershipowner.R.id.sl_status);
        recyclerView = findViewById(com.tordatro.fingershipowner.R.id.rv_list);
        initList();
    }

    private void initList() {

        adapter = new QuameDorCompactAdapter();

        // The fall-down animation is scheduled for the list's first layout pass.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tapping a row opens the details screen for that row's ShipBean.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull @androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @NotNull @androidx.annotation.NonNull View view, int position) {
                ShipBean bean = (ShipBean) adapter.getItem(position);
                ShipSellDetailsActivity.start(getContext(), bean);
            }
        });
        // Only the phone icon is registered, so the child listener receives only iv_phone taps.
        adapter.addChildClickViewIds(com.tordatro.fingershipowner.R.id.iv_phone);
        adapter.setOnItemChildClickListener(new ChildClickListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        // Load-more is not triggered while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * Does not reset page, so it requests the page after the last successful one.
     */
    private void loadMoreData() {
        requestData();
    }


    @Override
    public void initData() {
        // The refresh animation triggers onRefresh, which loads page 1.
        refreshLayout.autoRefresh();
    }

    public void refresh() {
        // Resetting first makes onSucceed replace the list instead of appending to it.
        page = 1;
        requestData();
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        refresh();
    }


    private void requestData() {
        EasyHttp.get(this)
                .api(new ShipBusinessListRequest()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setType(1))
                .request(new HttpCallback<PagedData<ShipBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        // onEnd runs after both success and failure, so the dialog and the refresh
                        // spinner always stop.
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onSucceed(PagedData<ShipBean> data) {
                        // With a total of 0, the empty state is shown with a retry; the page
                        // counter is not advanced.
                        if (data.getData().getTotal() == 0) {
                            showLayout(com.tordatro.fingershipowner.R.drawable.status_empty_ic, com.tordatro.fingershipowner.R.string.status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            if (page == 1) {
                                adapter.setList(data.getData().getList());
                            } else {
                                adapter.addData(data.getData().getList());
                            }
                            // A short page marks the end. Example: 23 ships arrive as 10, 10 and
                            // 3; the third call ends load-more and page becomes 4.
                            if (data.getData().getList().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // page stays the same, so a load-more retry asks for that page again,
                        // while the error view's retry refreshes from page 1.
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError(view -> retry(view));
                    }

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
    public void showEmpty() {
        // These overrides forward to the StatusView defaults, which draw into getStatusLayout.
        StatusView.super.showEmpty();
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        StatusView.super.showLayout(drawable, hint, listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLoading(int msgId) {
        StatusView.super.showLoading(msgId);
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

    /**
     * Used by the empty state; it restarts a full refresh from page 1.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.autoRefresh();
        }
    };
}
