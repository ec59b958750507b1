/*
 * Shows a paged list of contracts with status COMPLETE for the account stored in MMKV, reloading
 * each time the fragment resumes. Tapping a row's btn_sign_contract opens that contract's view
 * page in BrowserActivity. Pull-to-refresh and onResume both go through autoRefresh to
 * resetAndReload, which sets pageIndex to 1 before requestContracts. Load-more calls
 * requestContracts with the current page. The reply replaces the rows on page 1 and appends them
 * afterwards.
 */
package app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.BrowserActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;

import app.action.StatusView;
import app.api.bean.ContractBean;
import app.api.request.ContractListRequest;
import app.api.request.RedirectContractPageRequest;
import net.sydalor.HttpData;
import net.sydalor.PagedData;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.base.BaseFragment2;
import app.adapter.ContractAdapter;

import org.jetbrains.annotations.NotNull;

import okhttp3.Call;

/**
 * 合同列表
 */
public final class ContractListFragment extends BaseFragment2<BaseActivity> implements StatusView, OnRefreshListener {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;

    private RecyclerView recyclerView;
    private ContractAdapter adapter;
    /**
     * Page number sent as start. It is 1 for a reload and grows only after a page that leaves rows
     * still unfetched.
     */
    private int pageIndex = 1;

    /**
     * Contract status sent with every list request; nothing in this class changes it.
     */
    private String statusFilter = "COMPLETE";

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
        // setupList needs refreshLayout assigned, because it registers this fragment as the
        // refresh listener.
        setupList();
    }

    /**
     * {@link BaseFragment2}
     */
    @Override
    public void initData() {

    }

    /**
     * {@link StatusView}
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    public static ContractListFragment newInstance() {
        return new ContractListFragment();
    }

    private void setupList() {
        adapter = new ContractAdapter();
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);

        refreshLayout.setOnRefreshListener(this);
        setupLoadMore();
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
            }
        });

        // Only btn_sign_contract clicks reach the child listener, which fetches the view URL for
        // that row's contract.
        adapter.addChildClickViewIds(R.id.btn_sign_contract);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @NotNull View view, int position) {
                ContractBean bean = (ContractBean) adapter.getItem(position);
                if (view.getId() == R.id.btn_sign_contract) {
                    viewContract(bean);
                }
            }
        });
    }

    private void setupLoadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadContracts();
            }
        });
        // Load-more fires by itself at the footer, but not while the rows do not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    /**
     * {@link OnRefreshListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reached on a manual pull and on every autoRefresh, including the one in onResume.
        resetAndReload();
    }


    /**
     * Public so the host can force a reload. Resetting pageIndex first makes the reply replace the
     * rows.
     */
    public void resetAndReload() {
        pageIndex = 1;
        requestContracts();
    }

    /**
     * Load-more path: keeps pageIndex, so this fetches the page after the last successful one.
     */
    private void loadContracts() {
        requestContracts();
    }

    /**
     * Retry action for the empty-state layout.
     */
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.autoRefresh();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in initData. Each return to this fragment, such
        // as coming back from BrowserActivity, reloads page 1 again.
        refreshLayout.autoRefresh();
    }

    /**
     * Requests the redirect URL for the contract's permissionView page, with a progress dialog
     * shown from onStart to onEnd, then opens the returned string in BrowserActivity.
     */
    private void viewContract(ContractBean contractBean) {
            // 获取查看合同地址
        EasyHttp.post(this)
                .api(new RedirectContractPageRequest()
                        .setContractId(contractBean.contract_id)
                        .setTargetPage("permissionView"))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // The data string is passed straight through as the page to open.
                        BrowserActivity.start(getContext(), result.getData());
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });

    }

    private void requestContracts() {
        // Requests 10 rows at pageIndex, filtered by statusFilter and by the account read from the
        // default MMKV store.
        EasyHttp.post(this)
                .api(new ContractListRequest()
                        .setLimit(10)
                        .setStart(pageIndex)
                        .setContractStatus(statusFilter)
                        .setSignerAccount(MMKV.defaultMMKV().decodeString("account"))
                )
                .request(new HttpCallback<PagedData<ContractBean>>(this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Runs after success or failure, so the refresh animation stops either
                        // way.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSucceed(PagedData<ContractBean> result) {
                        if (result.getData() != null) {
                            // A total of 0 shows the empty layout with a retry click; existing
                            // rows are not cleared.
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, refreshClickListener);
                            } else {
                                showComplete();
                                if (pageIndex == 1) {
                                    adapter.setList(result.getData().getList());
                                } else {
                                    adapter.addData(result.getData().getList());
                                }
                                // With total 15: page 1 leaves 10 < 15, so pageIndex becomes 2.
                                // Page 2 reaches 15, so loadMoreEnd shows the no-more footer.
                                if (adapter.getData().size() >= result.getData().getTotal()) {
                                    adapter.getLoadMoreModule().loadMoreEnd();
                                } else {
                                    adapter.getLoadMoreModule().loadMoreComplete();
                                    pageIndex++;
                                }
                            }
                        } else {
                            // A null data block marks the load-more footer as failed whatever the
                            // page.
                            adapter.getLoadMoreModule().loadMoreFail();
                        }

                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Every failure marks the footer as failed, page 1 included; onEnd stops
                        // the refresh animation.
                        adapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }
}
