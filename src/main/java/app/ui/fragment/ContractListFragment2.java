/*
 * Shows a paged list of contracts fetched from the server, filtered by status and by the signer
 * account stored in MMKV, with pull-to-refresh, automatic load-more and a per-item sign button. A
 * refresh (from onResume, the retry button or a pull) resets pageIndex to 1, and load-more
 * re-sends the request with the current pageIndex, so both paths go through requestContractList.
 * The response callback decides whether the page replaces or extends the adapter data, and whether
 * pageIndex moves on. The sign button asks the server for a page URL and opens it in
 * BrowserActivity.
 */
package app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusView;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.api.request.ContractListRequest;
import app.api.request.RedirectContractPageRequest;
import net.sydalor.HttpData;
import net.sydalor.PagedData;
import app.api.bean.ContractBean;
import app.adapter.ContractAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.BrowserActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import androidx.annotation.NonNull;
import org.jetbrains.annotations.NotNull;
import dev.utils.app.logger.DevLogger;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import okhttp3.Call;

/**
 * <p>desc  : 合同列表界面
 * </p>
 */
public final class ContractListFragment2 extends BaseFragment2<BaseActivity>
        implements StatusView, OnRefreshListener {


    /**
     * The refresh listener is this fragment, and every list request calls finishRefresh on it when
     * it ends, whether it succeeded or failed.
     */
    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ContractAdapter adapter;
    /**
     * Page number sent as the request's start value; 1 means replace the list, anything higher
     * means append, and it only grows after a successful page that still leaves items on the
     * server.
     */
    private int pageIndex = 1;
    /**
     * Comma-separated list of the two statuses the list request asks for, sent as one string.
     */
    private String statusFilter = "SENT,OPERATION_COMPLETE";


    public static ContractListFragment2 newInstance() {
        return new ContractListFragment2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }



    @Override
    public void initView() {

        refreshLayout = findViewById(R.id.rl_refresh);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);

        initRecyclerView();

    }


    private void initRecyclerView() {

        adapter = new ContractAdapter();
        //设置动画
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        // The load-more module is set up only after the adapter exists, because initRefreshLayout
        // reads it from the adapter field.
        refreshLayout.setOnRefreshListener(this);
        initRefreshLayout();

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {

            }
        });

        // BaseQuickAdapter only reports child clicks for ids registered here, so without this line
        // onItemChildClick never fires for the sign button.
        adapter.addChildClickViewIds(R.id.btn_sign_contract);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                // The position comes from the adapter, so getItem returns the ContractBean bound
                // to the row whose button was tapped.
                ContractBean item = (ContractBean) adapter.getItem(position);
                if (view.getId() == R.id.btn_sign_contract) {

                    openSignContract(item);
                }

            }
        });


    }


    private void initRefreshLayout() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more does not reset pageIndex; it requests whatever page the last
                // successful response left pageIndex pointing at.
                reloadData();

            }
        });
        // Auto load-more fires when the list is scrolled to its end; with the next flag false it
        // is not triggered while the loaded rows do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private void reloadData() {

        requestContractList();
    }



    private void openSignContract(ContractBean bean) {

        // Contracts whose status is "SENT" ask for the "signing" page; every other status asks for
        // "permissionView".
        EasyHttp.post(this)
                .api(new RedirectContractPageRequest()
                        .setContractId(bean.contract_id)
                        .setTargetPage("SENT".equals(bean.contract_status) ? "signing" :  "permissionView"))
                .request(new HttpCallback<HttpData<String>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        // The progress dialog is shown in onStart and hidden in onEnd, so it
                        // closes on both success and failure.
                        showDialog();
                    }
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The response data is the page address, which is passed straight to
                        // BrowserActivity.
                        BrowserActivity.start(getContext(),result.getData());
                    }
                });
    }

    private void requestContractList() {
        // Each request asks for 10 rows at pageIndex with the fixed status filter; the signer
        // account is read from MMKV under the "account" key on every call.
        EasyHttp.post(this)
                .api(new ContractListRequest()
                        .setLimit(10)
                        .setStart(pageIndex)
                        .setContractStatus(statusFilter)
                        .setSignerAccount(MMKV.defaultMMKV().decodeString("account"))
                        )
                .request(new HttpCallback<PagedData<ContractBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Ending the refresh animation here covers success and failure alike, so a
                        // pull never stays spinning.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Marks load-more as failed without changing pageIndex, so the next
                        // load-more retries the same page.
                        adapter.getLoadMoreModule().loadMoreFail();
                    }

                    @Override
                    public void onSucceed(PagedData<ContractBean> result) {
                        DevLogger.d("=====result="+result.toString());

                        // 判断列表数据是否为空
                        if (result.getData() != null) {
                            // A total of 0 replaces the list with the empty-state layout, whose
                            // retry button triggers a new refresh; when getData is null nothing on
                            // screen changes apart from the refresh ending.
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            } else {
                                // 隐藏状态布局
                                showComplete();



                                // 如果是第一页，那么就清空之前的数据
                                if (pageIndex == 1) {
                                    // setList replaces the rows, so a refresh never keeps rows
                                    // from an earlier load.
                                    adapter.setList(result.getData().getList());
                                } else {
                                    // 如果不是第一页，就往适配器底部添加数据
                                    adapter.addData(result.getData().getList());
                                }

                                // With total 25 and 10 per page: page 1 holds 10 rows, so
                                // pageIndex becomes 2; page 2 brings 20, so it becomes 3; page 3
                                // brings 25, which reaches the total and ends load-more while
                                // pageIndex stays 3.
                                if (adapter.getData().size() >= result.getData().getTotal()) {
                                    // 设置列表数据已经全部加载完成了
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    // 允许加载更多
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    // 页码自增
                                    pageIndex++;
                                }

                            }
                        }


                    }
                });
    }

    // 状态布局重试的监听
    private final View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // autoRefresh shows the refresh animation and calls onRefresh, so a retry takes the
            // same path as a pull.
            refreshLayout.autoRefresh();
        }
    };

    /**
     * 刷新布局监听
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshList();
    }

    /**
     * 更新列表
     */
    public void refreshList() {
        // Resetting to 1 before the request makes the response replace the adapter data instead of
        // appending to it.
        pageIndex = 1;
        requestContractList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads the list from page 1 through the refresh listener.
        refreshLayout.autoRefresh();
    }


    @Override
    public void initData() {

    }
}
