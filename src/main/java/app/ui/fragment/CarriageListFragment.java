/*
 * Shows a paged list of carriage orders with status 10, three per page, inside a pull-to-refresh
 * layout with a status overlay. A pull, a retry click, a "carriage_refresh" event carrying 1, or
 * the first initData call each lead to refreshFirstPage, which restarts from page 1. Scrolling to
 * the end instead triggers load-more, which asks for the current pageNum. Both paths share
 * pageNum, requestGeneration and the adapter. Each success replaces or appends rows, and pageNum
 * advances only while rows remain.
 */
package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.CarriageListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import app.action.StatusView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.api.request.DryBulkCarrierOrderRequest;
import app.adapter.CarriageListAdapter;
import net.sydalor.SimplePagedData;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

public final class CarriageListFragment extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {
    private CarriageListAdapter adapter;
    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on refresh. It is raised only after a
     * successful page that still leaves rows to load, so a failed page is asked for again on the
     * next load-more.
     */
    private int pageNum = 1;
    /**
     * Rows per request, sent as the limit and also passed to the adapter.
     */
    private int pageSize = 3;
    /**
     * Increased on every restart from page 1 so responses to earlier requests can be ignored.
     */
    private int requestGeneration;

    public static CarriageListFragment newInstance() {
        return new CarriageListFragment();
    }

    /**
     * Uses mRefreshLayout and mRecycleView, so initView must assign them first. initLoadMore runs
     * only after the adapter exists because it configures that adapter's load-more module.
     */
    private void initAdapter() {
        adapter = new CarriageListAdapter(R.layout.my_carriage_item, pageSize);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        mRefreshLayout.setOnRefreshListener(this);
        initLoadMore();
        mRecycleView.scheduleLayoutAnimation();
        mRecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull  BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull  View view, int position) {
                CarriageListBean carriageListBean = (CarriageListBean) adapter.getItem(position);
            }
        });
        // Only taps on these three child ids reach the child-click listener below.
        adapter.addChildClickViewIds(R.id.sb_logistics, R.id.sb_ship_date, R.id.sb_carriage_cancel);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, final int position) {
                if (view.getId() == R.id.sb_logistics || view.getId() == R.id.sb_ship_date) {


                } else if (view.getId() == R.id.sb_carriage_cancel) {

                }

            }
        });
    }

    private void initLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                reloadData();
            }
        });
        // With auto load-more on, reaching the list end calls onLoadMore. With not-full-page
        // loading off, a first page too short to fill the screen does not by itself start another
        // request.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadData() {
        requestCarriages();
    }

    private void requestCarriages() {

        // Records the generation at send time so the callbacks can drop responses to requests sent
        // before a refresh. Example: page 3 is in flight with generation 0, and a pull raises the
        // field to 1. When page 3 returns, 0 != 1, so it neither appends to the new first page nor
        // advances pageNum.
        final int generation = requestGeneration;
        EasyHttp.post(this).api(new DryBulkCarrierOrderRequest()
                .setStatus(10)
                .setStart(pageNum)
                .setLimit(pageSize))
                .request(new HttpCallback<SimplePagedData<CarriageListBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Has no generation check, so the refresh spinner stops after every
                        // response, whether it succeeded, failed or was stale.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(SimplePagedData<CarriageListBean> listSimplePagedData) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // A response without a data object is treated like a failed page:
                        // load-more shows its failure state and pageNum stays unchanged.
                        if (listSimplePagedData.getData() == null) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        } else {
                            // A total of 0 shows the empty layout, and its retry click starts a
                            // refresh. The adapter rows are left untouched.
                            if (listSimplePagedData.getData().getTotal() == 0) {
                                showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            } else {
                                hideStatus();
                                // Page 1 replaces every row, so a refresh discards rows from
                                // earlier pages. Later pages append.
                                if (pageNum == 1) {
                                    adapter.setList(listSimplePagedData.getData().getList());
                                } else {
                                    adapter.addData(listSimplePagedData.getData().getList());
                                }
                                // Compares the rows held with the server total. Example with total
                                // 7 and 3 per page: page 1 gives 3 rows, so load-more completes
                                // and pageNum becomes 2. Page 2 gives 6 rows and pageNum 3. Page 3
                                // brings the count to 7, and loadMoreEnd stops further requests.
                                if (adapter.getData().size() >= listSimplePagedData.getData().getTotal()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    pageNum++;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A stale failure leaves the load-more state alone, because a newer
                        // request now owns it.
                        if (generation == requestGeneration) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                });
    }

    /**
     * Goes through autoRefresh, so a retry shows the refresh animation and reaches
     * refreshFirstPage via onRefresh.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mRefreshLayout.autoRefresh();
        }
    };

    /**
     * Bumps requestGeneration before sending, so any older page still in flight is ignored when it
     * returns.
     */
    public void refreshFirstPage() {
        pageNum = 1;
        requestGeneration++;
        requestCarriages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshFirstPage();
    }

    @Override
    public void initData() {
        // Observes with this fragment as lifecycle owner. Only the value 1 triggers a refresh.
        LiveEventBus.get("carriage_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer==1) {
                    mRefreshLayout.autoRefresh();
                }
            }
        });
       // Initial load: autoRefresh leads through onRefresh to a page-1 request.
       mRefreshLayout.autoRefresh();
    }

    @Override
    public void initView() {
        this.mRefreshLayout = findViewById(R.id.rl_refresh);
        this.mStatusLayout = findViewById(R.id.sl_status);
        this.mRecycleView = findViewById(R.id.rv_list);
        initAdapter();
    }

    /**
     * Supplies the layout that the StatusView defaults below act on. It is null until initView
     * runs.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();

    }

    @Override
    public void showLayout(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        StatusView.super.showLayout(drawable, hint, listener);
    }

    @Override
    public void showComplete() {
        StatusView.super.showComplete();
    }

    @Override
    public void showLoading(int resourcesID) {
        StatusView.super.showLoading(resourcesID);

    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusView.super.showError(listener);
    }

    /**
     * Clears any status overlay before rows are bound on a non-empty page.
     */
    public void hideStatus() {
        showComplete();
    }

    /**
     * Calls the resource-id overload of showLayout inherited from StatusView, not the Drawable
     * overload overridden above.
     */
    public void showEmptyState(int iconId, int resourcesID, View.OnClickListener listener) {
        showLayout(iconId, resourcesID, listener);
    }


}
