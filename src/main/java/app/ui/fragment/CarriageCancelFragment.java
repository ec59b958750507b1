/*
 * Shows a pull-to-refresh, paged list of carriage orders fetched with status 1, and lets the user
 * cancel one order with a typed reason. A pull or autoRefresh reaches onRefresh, which resets
 * pageIndex to 1 before requestCarriages. The adapter's load-more module calls the same request
 * with whatever pageIndex the last good page left, and the reply either replaces or extends the
 * rows. A cancel posts the order id, the reason and the stored token, then calls autoRefresh so
 * the list reloads from page 1. A "carriage_refresh" event carrying 1 triggers the same reload.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.CarriageListBean;
import com.tordatro.fingershipowner.ui.model.CancelOrderBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import app.action.StatusView;
import app.api.bean.CancelResult;
import app.api.request.BatchCancelOrderRequest;
import app.api.request.DryBulkCarrierOrderRequest;
import net.sydalor.HttpData;
import net.sydalor.SimplePagedData;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.adapter.CarriageListAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 运输船列表 fragment
 */
public final class CarriageCancelFragment extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private CarriageListAdapter adapter;
    /**
     * Page number sent as the request's start value. At 1 the reply replaces the rows; higher
     * values append. It only grows after a successful page that still leaves rows on the server.
     */
    private int pageIndex = 1;
    /**
     * Status filter sent with every list request and passed to the adapter when it is built.
     */
    private int status_code = 1;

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
        // setupList needs refreshLayout already assigned, because it registers this fragment as
        // the refresh listener.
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
        // A sender posting 1 on this channel makes the list reload through autoRefresh, and other
        // values are ignored. The observer is bound to this fragment as its lifecycle owner.
        LiveEventBus.get("carriage_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 1) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        // Initial load: autoRefresh runs the refresh animation and calls onRefresh, which starts
        // at page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * {@link StatusView}
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    public static CarriageCancelFragment newInstance() {
        return new CarriageCancelFragment();
    }

    private void setupList() {
        // status_code is read only here, so changing the field later would not reach the adapter.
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
        // Only clicks on sb_carriage_cancel inside a row are routed to the child listener below.
        adapter.addChildClickViewIds(R.id.sb_carriage_cancel);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                CarriageListBean bean = (CarriageListBean) adapter.getItem(position);
                if (view.getId() == R.id.sb_carriage_cancel) {
                    // Asks for a cancel reason in an input popup that is destroyed on dismiss.
                    // Confirming passes the typed text and the tapped row's bean to cancelOrder;
                    // dismissing sends nothing.
                    new XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .asInputConfirm("提示",
                                    "",
                                    "请输入取消原因",
                                    new OnInputConfirmListener() {
                                        @Override
                                        public void onConfirm(String text) {
                                            cancelOrder(bean, text);
                                        }
                                    })
                            .show();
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
        // Load-more fires by itself when the user scrolls to the footer, but not while the loaded
        // rows do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Runs on a manual pull and on every autoRefresh, so all full reloads pass through
        // resetAndReload.
        resetAndReload();
    }


    /**
     * Public so the host can force a reload. pageIndex is reset first so that the reply replaces
     * the list instead of being appended to it.
     */
    public void resetAndReload() {
        pageIndex = 1;
        requestCarriages();
    }

    /**
     * Load-more path: pageIndex is kept, so this fetches the page after the last successful one.
     */
    private void loadCarriages() {
        requestCarriages();
    }

    /**
     * Retry action for the empty-state layout; it reloads through autoRefresh.
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    private void cancelOrder(CarriageListBean bean, String cancelInput) {

        // Request body holds the typed reason, a one-element orderIds array with this row's
        // orderid, and the token read from the default MMKV store.
        CancelOrderBean cancelOrderBean = new CancelOrderBean();
        cancelOrderBean.cancelReason = cancelInput;
        cancelOrderBean.orderIds = new String[]{dev.utils.common.StringUtils.getString(bean.orderid,"")};
        cancelOrderBean.token = MMKV.defaultMMKV().decodeString("token");

        // Serialised with fastjson and posted as a raw JSON body to BatchCancelOrderRequest.
        String cancelOrderBeanString = JSON.toJSONString(cancelOrderBean);
        EasyHttp.post(this)
                .api(new BatchCancelOrderRequest())
                .body(new com.hjq.http.body.JsonBody(cancelOrderBeanString))
                .request(new HttpCallback<HttpData<CancelResult>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Pairs with showDialog in onStart, so the progress dialog closes after
                        // either success or failure.
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<CancelResult> result) {
                        // Shows the server's message when it is present, and a fixed success text
                        // otherwise.
                        if (dev.utils.common.StringUtils.isNotEmpty(result.getMessage())) {
                            toast(result.getMessage());
                        } else {
                            toast("取消成功");
                        }
                        // Reloads from page 1 so the rows match the server after the cancel.
                        refreshLayout.autoRefresh();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });

    }

    private void requestCarriages() {
        // Asks for 10 rows at page pageIndex with status_code.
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
                        // Runs after success or failure, so the pull-to-refresh animation stops
                        // either way.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(SimplePagedData<CarriageListBean> result) {
                        // A null data block fails a later page's footer; the list and pageIndex stay.
                        if (result.getData() != null) {
                            // A total of 0 swaps in the empty status layout with a retry click;
                            // the adapter's rows are not cleared.
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                            } else {
                                showComplete();
                                // Page 1 replaces the rows, so a refresh drops any earlier pages;
                                // later pages append.
                                if (pageIndex == 1) {
                                    adapter.setList(result.getData().getList());
                                } else {
                                    adapter.addData(result.getData().getList());
                                }
                                // Paging stops once the rows held reach the server total. With
                                // total 25: page 1 gives 10 rows (10 < 25, pageIndex becomes 2).
                                // Page 2 gives 20 rows (pageIndex 3). Page 3 gives 25, which is
                                // not below 25, so loadMoreEnd shows the no-more footer and
                                // pageIndex stays at 3.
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
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Only a load-more failure marks the footer as failed; a page 1 failure
                        // just ends the refresh in onEnd.
                        if (pageIndex > 1) {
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
