package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import app.base.BaseActivity;
import app.base.BaseFragment2;
import net.sydalor.PagedData;
import app.api.request.ShipBusinessListRequest;
import app.http.response.ShipBean;
import app.adapter.QuameDorCompactAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hjq.base.R;
import com.tordatro.fingershipowner.ui.activity.ShipSellDetailsActivity;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.f.a.b.a.z.j_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.p.a.a.b.a.f_2;
import e.p.a.a.b.d.g_2;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * desc 卖船列表，支持下拉刷新与分页加载
 */
public final class ShipSellFragment extends BaseFragment2<BaseActivity> implements StatusAction, g_2 {

    private SmartRefreshLayout refreshLayout;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;
    private QuameDorCompactAdapter adapter;
    /**
     * One-based page number for the next request. It is reset to 1 before a fresh load and
     * advanced only after a non-empty response.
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

        // Scheduling right after setting the animation makes it play on the list's first layout.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(R0(), R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();

        recyclerView.setLayoutManager(new LinearLayoutManager(h3()));
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@e_2 @b.b.k0 BaseQuickAdapter<?, ?> adapter, @e_2 @b.b.k0 View view, int position) {
                ShipBean bean = (ShipBean) adapter.getItem(position);
                ShipSellDetailsActivity.start(h3(), bean);
            }
        });
        adapter.h(com.tordatro.fingershipowner.R.id.iv_phone);
        // Child-view clicks go to ChildClickListener, which only acts on the phone icon.
        adapter.setOnItemChildClickListener(new ChildClickListener(this));

        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);
        initLoadMore();
    }

    private void initLoadMore() {
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                loadMoreData();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void loadMoreData() {
        requestData();
    }


    @Override
    public void initData() {
        refreshLayout.C();
    }

    public void refresh() {
        // With page back at 1, the response replaces the list instead of being appended to it.
        page = 1;
        requestData();
    }

    @Override
    public void J(@b.b.k0 f_2 refreshLayout) {
        refresh();
    }


    /**
     * Page size 10 must match the "< 10" end-of-list check below. Changing one without the other
     * misjudges when the list is finished.
     */
    private void requestData() {
        h_2.f(this)
                .e(new ShipBusinessListRequest()
                        .setPageNum(page)
                        .setPageSize(10)
                        .setType(1))
                .F(new a_2<PagedData<ShipBean>>(this) {
                    @Override
                    public void Y0(Call call) {
                        hideDialog();
                        refreshLayout.S();
                        adapter.k0().G(true);
                    }

                    @Override
                    public void l0(Call call) {
                        showDialog();
                    }

                    @Override
                    public void L(PagedData<ShipBean> data) {
                        // An empty total shows the empty state with retryListener. The page is not
                        // advanced, so a retry asks for the same page.
                        if (data.getData().getTotal() == 0) {
                            showError(com.tordatro.fingershipowner.R.drawable.status_empty_ic, com.tordatro.fingershipowner.R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // Page 1 replaces any rows left from an earlier load, and later pages
                            // are appended.
                            if (page == 1) {
                                adapter.v1(data.getData().getList());
                            } else {
                                adapter.n(data.getData().getList());
                            }
                            // A short page is taken as the last one. With a total of 23, pages
                            // return 10, 10 and 3 rows, and the third ends loading. With a total
                            // of 20, a third request returns 0 rows and ends it there.
                            if (data.getData().getList().size() < 10) {
                                adapter.k0().z();
                            } else {
                                adapter.k0().y();
                            }
                            // Advanced only here, so a failed request leaves the page unchanged
                            // and a retry re-requests it.
                            page++;
                        }

                    }

                    @Override
                    public void K0(Exception e) {
                        // Base handling runs first, then the list and status layout are switched
                        // to the error state.
                        super.K0(e);
                        adapter.k0().C();
                        showNetworkError(view -> retry(view));
                    }

                    private void retry(View view) {
                        refreshLayout.C();
                    }
                });
    }

    /**
     * Every StatusAction default acts on this layout. It stays null until initView has run.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusAction.super.showEmpty();
    }

    @Override
    public void showEmptyWithAction(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        StatusAction.super.showEmptyWithAction(drawable, hint, listener);
    }

    @Override
    public void showLoading() {
        StatusAction.super.showLoading();
    }

    @Override
    public void showErrorMessage(int msgId) {
        StatusAction.super.showErrorMessage(msgId);
    }

    @Override
    public void showError(int iconId, int textId, View.OnClickListener listener) {
        StatusAction.super.showError(iconId, textId, listener);
    }

    @Override
    public void showNetworkError(View.OnClickListener listener) {
        StatusAction.super.showNetworkError(listener);
    }

    @Override
    public void showContent() {
        StatusAction.super.showContent();
    }

    /**
     * Performs the same action as the network-error retry.
     */
    private final View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.C();
        }
    };
}
