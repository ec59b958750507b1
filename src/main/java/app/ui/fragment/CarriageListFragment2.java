/*
 * Shows a pull-to-refresh, paged list of carriage orders fetched with status 2, and uses a
 * sequence number to drop replies made stale by a newer reset. onRefresh sets pageIndex to 1 and
 * bumps requestSeq before requestCarriages; load-more calls requestCarriages with the current
 * pageIndex. Each request captures requestSeq, and a success or failure whose number no longer
 * matches leaves the rows and footer untouched. A "carriage_refresh" event carrying 1 reloads
 * through autoRefresh.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.CarriageListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import app.action.StatusView;
import app.api.request.DryBulkCarrierOrderRequest;
import net.sydalor.SimplePagedData;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.adapter.CarriageListAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 运输船列表 fragment
 */
public final class CarriageListFragment2 extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private CarriageListAdapter adapter;
    /**
     * Page number sent as start. At 1 the reply replaces the rows and later pages append. It grows
     * only after a page that leaves rows still unfetched.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent with each list request; the adapter reads it once, at construction.
     */
    private int status_code = 2;
    /**
     * Raised on each reset so replies to requests started before it are ignored.
     */
    private int requestSeq;

    /**
     * {@link BaseFragment2}
     */
    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    /**
     * {@link BaseFragment2}
     */
    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_status);
        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        setupList();
    }

    /**
     * {@link BaseFragment2}
     */
    @Override
    public void initData() {
        // Posting 1 on this channel from anywhere reloads through autoRefresh. The observer is
        // bound to this fragment's lifecycle.
        LiveEventBus.get("carriage_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        // First load: autoRefresh calls onRefresh, which resets to page 1 and a new sequence
        // number.
        refreshLayout.autoRefresh();
    }

    /**
     * {@link StatusView}
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    public static CarriageListFragment2 newInstance() {
        return new CarriageListFragment2();
    }

    private void setupList() {
        adapter = new CarriageListAdapter(R.layout.my_carriage_item, status_code);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                CarriageListBean item = (CarriageListBean) adapter.getItem(position);
            }
        });
        adapter.addChildClickViewIds(R.id.sb_logistics, R.id.sb_ship_date, R.id.sb_carriage_cancel);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                if (view.getId() == R.id.sb_logistics) {
                } else if (view.getId() == R.id.sb_ship_date){
                } else if (view.getId() == R.id.sb_carriage_cancel) {
                }
            }
        });
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCarriages();
            }
        });
        // Load-more triggers by itself at the footer, but not while the rows do not fill the
        // screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndReload();
    }


    /**
     * Bumping requestSeq makes any load-more reply still in flight from before the pull get
     * dropped, instead of being appended to the new page 1.
     */
    public void resetAndReload() {
        pageIndex = 1;
        requestSeq++;
        requestCarriages();
    }

    private void loadCarriages() {
        requestCarriages();
    }

    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    private void requestCarriages() {
        // Snapshot of the sequence this request belongs to, checked by onFail and onSucceed.
        final int seq = requestSeq;
        EasyHttp.post(this)
                .api(new DryBulkCarrierOrderRequest()
                                .setLimit(10)
                                .setStart(pageIndex)
                                .setStatus(status_code)
                )
                .request(new HttpCallback<SimplePagedData<CarriageListBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Also runs for stale replies, so the refresh animation still stops.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A stale failure is ignored. A current one marks the load-more footer as
                        // failed only past page 1.
                        if (seq == requestSeq && pageIndex > 1) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                    @Override
                    public void onSucceed(SimplePagedData<CarriageListBean> result) {
                        // Example: a load-more for page 3 starts with seq 4. The user then pulls,
                        // so requestSeq becomes 5 and pageIndex 1. When the page-3 reply arrives,
                        // 4 != 5 and it returns here, so page 1 is not followed by page-3 rows.
                        if (seq != requestSeq) {
                            return;
                        }
                        // A null data block fails a later page's footer; the list and pageIndex
                        // stay as they were.
                        if (result.getData() != null) {
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                            } else {
                                showComplete();
                                // Page 1 replaces the rows; any later page appends.
                                if (pageIndex == 1) {
                                    adapter.setList(result.getData().getList());
                                } else {
                                    adapter.addData(result.getData().getList());
                                }
                                // With limit 10 and total 12: page 1 leaves 10 < 12, so pageIndex
                                // becomes 2. Page 2 brings the count to 12, which ends paging with
                                // the no-more footer.
                                if (adapter.getData().size() >= result.getData().getTotal()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    pageIndex++;
                                }
                            }
                        } else if (pageIndex > 1) {
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }
                });
    }
}
