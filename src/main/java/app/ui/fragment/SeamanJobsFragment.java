/*
 * Shows a pull-to-refresh, paged list of seaman job-seeking entries, requested as type 1. initView
 * finds the views and wires the adapter, row clicks to the details screen, and phone-icon clicks
 * to JobsChildClickListener. initData triggers an automatic refresh, which resets page to 1 and
 * calls requestList; scrolling to the end calls requestList again for the next page. The page
 * field is the state both paths share, and onSucceed advances it only when data arrived.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tordatro.fingershipowner.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.ui.activity.SeamanApplyDetailsActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.main.core.http.bean.SeamanBean;
import net.sydalor.PagedData;
import app.api.request.ShipManOfferListRequest;
import app.adapter.SeamanJobsAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 船员求职
 */
public final class SeamanJobsFragment extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private SeamanJobsAdapter adapter;

    /**
     * Next page to request, counted from 1; refreshList resets it and onSucceed increments it
     * after each non-empty result.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return com.tordatro.fingershipowner.R.layout.common_list_refresh_view;
    }


    /**
     * The page size of 10 here has to match the 10 in onSucceed's end-of-list test.
     */
    private void requestList() {
        EasyHttp.get(this)
                .api(new ShipManOfferListRequest()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setType(1)
                )
                .request(new HttpCallback<PagedData<SeamanBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMore(true);
                    }

                    @Override
                    public void onSucceed(PagedData<SeamanBean> result) {
                        // 判断当前返回的数据是否为空
                        if (result.getData().getTotal() == 0) {
                            // 切换到空布局状态
                            showLayout(com.tordatro.fingershipowner.R.drawable.status_empty_ic, com.tordatro.fingershipowner.R.string.status_layout_no_data, retryListener);
                        } else {
                            // 切换到应用布局状态
                            showComplete();
                            // Page 1 replaces the list so a refresh discards old rows; later pages
                            // are appended.
                            if (page == 1)
                                adapter.setList(result.getData().getList());
                            else
                                adapter.addData(result.getData().getList());
                            // A page shorter than 10 means no more data: with 23 entries, pages 1
                            // and 2 bring 10 each and complete, page 3 brings 3 and ends
                            // load-more, leaving page at 4.
                            if (result.getData().getList().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            // Skipped when the total is 0, so an empty result leaves page
                            // unchanged.
                            page++;
                        }

                    }


                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks the load-more footer as failed; page is not advanced.
                        adapter.getLoadMoreModule().loadMoreFail();
                        // 切换到错误状态
                        showError(view -> retry());
                    }

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    // Retrying goes through autoRefresh and onRefresh, so it restarts at page 1
                    // rather than repeating the failed page.
                    private void retry() {
                        refreshLayout.autoRefresh();
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new SeamanJobsAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getContext(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                SeamanBean item = (SeamanBean) adapter.getItem(position);
                SeamanApplyDetailsActivity.start(getContext(), item);
            }
        });
        adapter.addChildClickViewIds(com.tordatro.fingershipowner.R.id.iv_phone);
        // The adapter reports child clicks only for ids registered through addChildClickViewIds,
        // so iv_phone is registered just before this.
        adapter.setOnItemChildClickListener(new JobsChildClickListener(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        initRefreshListeners();
    }

    private void initRefreshListeners() {

        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // Load-more fires when the list is scrolled to its end, but not while the rows do not fill
        // the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void loadMoreData() {
        requestList();
    }

    /**
     * 刷新
     */
    public void refreshList() {
        // Starting again from page 1 makes onSucceed replace rather than append.
        page = 1;
        requestList();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    @Override
    public void initData() {
        // autoRefresh shows the spinner and calls onRefresh, which leads to refreshList; it relies
        // on initView having set refreshLayout.
        refreshLayout.autoRefresh();
    }


    public static SeamanJobsFragment newInstance() {
        return new SeamanJobsFragment();
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(com.tordatro.fingershipowner.R.id.rl_refresh);
        statusLayout = findViewById(com.tordatro.fingershipowner.R.id.sl_status);
        recyclerView = findViewById(com.tordatro.fingershipowner.R.id.rv_list);
        initRecyclerView();
    }

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the StatusLayout found in initView for the empty, complete and error states.
        return statusLayout;
    }


    // 点击空布局时重新刷新
    private final View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Reads refreshLayout when clicked rather than when the field is initialized, so it
            // works even though initialization runs before initView.
            refreshLayout.autoRefresh();
        }
    };
}
