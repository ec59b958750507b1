package app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.app.action.StatusAction;
import com.example.app.base.BaseActivity;
import com.example.app.base.BaseFragment2;
import com.example.app.http.api.ContractListApi;
import com.example.app.http.api.ContractSignApi;
import net.sydalor.HttpData;
import com.example.app.http.model.HttpListData;
import com.example.app.http.response.ContractBean;
import app.adapter.ContractAdapter;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.activity.BrowserActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import e.f.a.b.a.z.d_2;
import e.k.d.h_2;
import e.k.d.r.a_2;

import okhttp3.Call;

/**
 * <p>desc  : 合同列表界面
 * </p>
 */
public final class ContractListFragment2 extends BaseFragment2<BaseActivity>
        implements StatusAction, e.p.a.a.b.d.g_2 {


    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private ContractAdapter adapter;
    /**
     * Current page to request, counted from 1. refreshList resets it to 1, and a successful load
     * raises it only when more items remain. A load-more request therefore asks for the page after
     * the last one loaded.
     */
    private int pageIndex = 1;
    /**
     * Comma-separated status values sent as one filter, so the list holds contracts in either the
     * SENT or the OPERATION_COMPLETE status.
     */
    private String statusFilter = "SENT,OPERATION_COMPLETE";


    /**
     * Returns a new instance with no arguments; the fragment needs no setup values.
     */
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
        adapter.W0(e.f.a.b.a.r.a_2.SlideInBottom);

        // Registers this fragment as the refresh listener, so J below is called on
        // pull-to-refresh.
        refreshLayout.c0(this);
        initRefreshLayout();

        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(h3()));
        recyclerView.setAdapter(adapter);

        adapter.E1(new e.f.a.b.a.z.f_2() {
            @Override
            public void a(@b.b.k0 @m.d.a.e_2 e.f.a.b.a.r<?, ?> adapter, @b.b.k0 @m.d.a.e_2 View view, int position) {

            }
        });

        // Registers the sign button as a child view, so the A1 listener receives its clicks as
        // well as the row's.
        adapter.h(R.id.btn_sign_contract);

        adapter.A1(new d_2() {
            @Override
            public void a(@b.b.k0 @m.d.a.e_2 e.f.a.b.a.r<?, ?> adapter, @b.b.k0 @m.d.a.e_2 View view, int position) {
                ContractBean item = (ContractBean) adapter.getItem(position);
                // Only the sign button acts. Other registered child clicks fall through with no
                // effect.
                if (view.getId() == R.id.btn_sign_contract) {

                    openSignContract(item);
                }

            }
        });


    }


    private void initRefreshLayout() {
        adapter.k0().a(new e.f.a.b.a.z.j_2() {
            @Override
            public void a() {
                // Load-more does not reset pageIndex, so it fetches the next page rather than
                // reloading the first one.
                reloadData();

            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void reloadData() {

        requestContractList();
    }



    private void openSignContract(ContractBean bean) {

        // Signing is requested only for SENT contracts; any other status asks for permissionView.
        // The "SENT".equals order keeps a null contract_status from throwing.
        h_2.j(this)
                .e(new ContractSignApi()
                        .setContractId(bean.contract_id)
                        .setType("SENT".equals(bean.contract_status) ? "signing" :  "permissionView"))
                .F(new a_2<HttpData<String>>(this) {

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                        showDialog();
                    }
                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                        hideDialog();
                    }

                    @Override
                    public void L(HttpData<String> result) {
                        // The response data is passed to BrowserActivity as the page to open.
                        BrowserActivity.start(h3(),result.getData());
                    }
                });
    }

    private void requestContractList() {
        // The account comes from MMKV key "account". MMKV returns null if that key was never
        // stored.
        h_2.j(this)
                .e(new ContractListApi()
                        .setPageSize(10)
                        .setPageNum(pageIndex)
                        .setStatus(statusFilter)
                        .setAccount(MMKV.defaultMMKV().decodeString("account"))
                        )
                .F(new a_2<HttpListData<ContractBean>>(this) {

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                    }

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                        refreshLayout.S();
                    }

                    @Override
                    public void L(HttpListData<ContractBean> result) {
                        f.b.f.k3.b_2.a("=====result="+result.toString());

                        // 判断列表数据是否为空
                        if (result.getData() != null) {
                            // A total of 0 shows the empty layout but leaves the adapter's
                            // existing items in place. A null data object changes nothing on
                            // screen.
                            if (result.getData().getTotal() == 0) {
                                showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            } else {
                                // 隐藏状态布局
                                showComplete();



                                // 如果是第一页，那么就清空之前的数据
                                if (pageIndex == 1) {
                                    adapter.v1(result.getData().getList());
                                } else {
                                    // 如果不是第一页，就往适配器底部添加数据
                                    adapter.n(result.getData().getList());
                                }

                                // The loaded count is checked against the server total to decide
                                // whether more pages exist. With a total of 25 and a page size of
                                // 10, page 1 gives 10, so pageIndex becomes 2. Page 2 gives 20, so
                                // pageIndex becomes 3. Page 3 gives 25, which ends loading and
                                // leaves pageIndex at 3.
                                if (adapter.Q().size() >= result.getData().getTotal()) {
                                    // 设置列表数据已经全部加载完成了
                                    adapter.k0().z();
                                } else {
                                    // 允许加载更多
                                    adapter.k0().y();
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
            // Retry goes through the refresh layout rather than calling requestContractList
            // directly.
            refreshLayout.C();
        }
    };

    /**
     * 刷新布局监听
     */
    @Override
    public void J(@b.b.k0 e.p.a.a.b.a.f_2 refreshLayout) {
        refreshList();
    }

    /**
     * 更新列表
     */
    public void refreshList() {
        // Must be reset before the request, because pageIndex == 1 is what makes the response
        // replace the list instead of appending to it.
        pageIndex = 1;
        requestContractList();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }


    @Override
    public void x2() {
        super.x2();
        // Goes through the refresh layout, the same path as the retry button.
        refreshLayout.C();
    }


    @Override
    public void initData() {

    }
}
