/*
 * Shows a paged list of ships from ShipBusinessListRequest (type 0, 10 per page) with
 * pull-to-refresh, load-more, and empty or error states. Pull-to-refresh and the retry buttons
 * reach refresh(), which resets page to 1, while load-more requests the current page. Both paths
 * share requestList, whose success handler replaces the list on page 1, appends otherwise, and
 * only then advances page. Tapping a row opens its details screen; the phone icon is handled by
 * CallClickListener.
 */
package app.ui.fragment;

import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.data.bean.ShipBean;
import app.api.request.ShipBusinessListRequest;
import net.sydalor.PagedData;
import app.adapter.QuameDorAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.tordatro.fingershipowner.R;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.ui.activity.QuameDorDetailsActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 功    能: 列表刷新加载封装框架
 */
public final class QuameDorFragment extends BaseFragment2<BaseActivity>
        implements StatusView, OnRefreshListener {

    public static QuameDorFragment newInstance() {
        return new QuameDorFragment();
    }

    private StatusLayout statusLayout;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private QuameDorAdapter adapter;

    /**
     * Next page to request, starting at 1. It advances only after a non-empty successful response,
     * so a failed load-more asks for the same page again.
     */
    private int page = 1;

    // 空数据时点击重新刷新
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.autoRefresh();
        }
    };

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

    @Override
    public void initData() {
        // The first load goes through the same refresh path as a manual pull.
        refreshLayout.autoRefresh();
    }

    private void initList() {

        adapter = new QuameDorAdapter();
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getAttachActivity(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The adapter is filled with ShipBean items by requestList, which this cast relies
                // on.
                ShipBean item = (ShipBean) adapter.getItem(position);
                QuameDorDetailsActivity.start(getContext(), item);
            }
        });

        // Registers the phone icon for child clicks; without this, CallClickListener is never
        // invoked.
        adapter.addChildClickViewIds(com.tordatro.fingershipowner.R.id.iv_phone);
        adapter.setOnItemChildClickListener(new CallClickListener(this));

        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);
        initLoadMore();
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });
        // Load-more is enabled but does not fire automatically when the list end is reached.
        adapter.getLoadMoreModule().setEnableLoadMore(true);
        adapter.getLoadMoreModule().setAutoLoadMore(false);
    }

    private void loadNextPage() {
        requestList();
    }


    /**
     * 刷新
     */
    public void refresh() {
        // 重置页码
        page = 1;
        requestList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }

    private void requestList() {
        EasyHttp.get(this)
                .api(new ShipBusinessListRequest()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setType(0))
                .request(new HttpCallback<PagedData<ShipBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                        // Ends the pull animation as soon as the request starts; the dialog covers
                        // the wait instead.
                        refreshLayout.finishRefresh();
                        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Keeps the base callback's failure handling, then marks load-more as
                        // failed and shows an error view whose retry refreshes from page 1.
                        super.onFail(e);
                        adapter.getLoadMoreModule().loadMoreFail();
                        showError(v -> retry(v));
                    }

                    private void retry(View view) {
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onSucceed(PagedData<ShipBean> pagedData) {
                        // A total of 0 shows the empty layout and leaves both page and the
                        // adapter's rows unchanged; the empty view's retry reloads from page 1.
                        if (pagedData.getData().getTotal() == 0) {
                            showLayout(com.tordatro.fingershipowner.R.drawable.status_empty_ic,
                                    com.tordatro.fingershipowner.R.string.status_layout_no_data, retryListener);
                        } else {
                            showComplete();
                            // Page 1 replaces the earlier rows so a refresh doesn't duplicate
                            // them. For example, 10 rows on page 1 set the list, mark load-more
                            // complete and move page to 2; then 4 rows on page 2 are appended, end
                            // load-more and move page to 3.
                            if (page == 1) {
                                adapter.setList(pagedData.getData().getList());
                            } else {
                                adapter.addData(pagedData.getData().getList());
                            }
                            // A page shorter than the page size of 10 means there are no more
                            // pages to load.
                            if (pagedData.getData().getList().size() < 10) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                adapter.getLoadMoreModule().loadMoreComplete();
                            }
                            page++;
                        }
                    }
                });

    }

    @Override
    public StatusLayout getStatusLayout() {
        // Supplies the sl_status layout to the StatusView interface, which this class uses for its
        // empty, error and complete states.
        return statusLayout;
    }

}
