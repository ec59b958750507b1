package app.ui.fragment;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hjq.widget.layout.WrapRecyclerView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.action.StatusView;
import app.api.request.MainJobListRequest;
import app.api.request.ParamItemComboRequest;
import net.sydalor.PagedData;
import app.base.BaseActivity;
import app.base.BaseFragment2;
import app.adapter.WorkListAdapter;
import e.k.d.r.a_2;
import e.p.a.a.b.d.h_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 工作列表
 */
public final class WorkListFragment extends BaseFragment2<BaseActivity> implements h_2, StatusView {
    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private StatusLayout statusLayout;
    private FloatingActionButton fabToTop;
    private WorkListAdapter workAdapter;
    /**
     * Page index sent with each list request; starts at 0 and is reset to 0 on every refresh.
     */
    private int page = 0;
    /**
     * Also the short-page threshold: a response with fewer items than this takes the first branch
     * of the size check in loadWorkList.
     */
    private int pageSize = 10;
    private List<TypeBean> types = new ArrayList<>();

    private void loadTypes(String name) {
        e.k.d.h_2.f(this)
                .e(new ParamItemComboRequest().setName(name))
                .F(new a_2<PagedData<TypeBean>>(this) {

                    @Override
                    public void L(PagedData<TypeBean> result) {

                    }

                    @Override
                    public void l0(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void Y0(Call e) {
                        showDialog();
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }
                });
    }

    /**
     * First load, refresh and load-more all use this one method; only the current page value tells
     * them apart. The end-tallying flag is always 1 here.
     */
    private void loadWorkList() {
        e.k.d.h_2.f(this)
                .e(new MainJobListRequest().setPage(page).setPageSize(pageSize).setIsEndTallying(1))
                .F(new a_2<PagedData<WorkListBean>>(this) {
                    @Override
                    public void L(PagedData<WorkListBean> result) {
                        // page still holds the value the request was built with, because it is
                        // only advanced further down.
                        result.getData().setPage(page);
                        result.getData().setPageSize(pageSize);
                        // Only a total of 0 shows the empty status. A later page with an empty
                        // list but a nonzero total goes to the content branch instead.
                        if (result.getData().getTotal() == 0) {
                            showError(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                        } else {
                            showContent();
                            // Page 0 comes from a first load or a refresh, so its items go through
                            // v1; later pages go through n.
                            if (page == 0) {
                                workAdapter.v1(result.getData().getList());
                            } else {
                                workAdapter.n(result.getData().getList());
                            }
                            // With pageSize 10, a response of 7 items takes the first branch and
                            // one of 10 items takes the second.
                            if (result.getData().getList().size() < pageSize) {
                                workAdapter.k0().z();
                            } else {
                                workAdapter.k0().y();
                            }
                            // Advances after every response with a nonzero total, even a short
                            // one. A load-more after 7 items therefore asks for the next page
                            // number.
                            page++;
                        }
                    }

                    @Override
                    public void l0(Call call) {
                    }

                    @Override
                    public void Y0(Call e) {
                        refreshLayout.S();
                        workAdapter.k0().G(true);
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        workAdapter.k0().C();
                        // The retry goes through refreshLayout.C(), the same call as
                        // retryListener, not straight to loadWorkList.
                        showNetworkError(v -> refreshLayout.C());
                    }
                });
    }

    private void setupRecyclerView() {
        workAdapter = new WorkListAdapter(R.layout.work_item);
        workAdapter.U0(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity()));
        recyclerView.setAdapter(workAdapter);
    }

    private void setupFab() {
        fabToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    private void setupAdapterListeners() {
        workAdapter.k0().a(new e.f.a.b.a.z.j_2() {
            @Override
            public void a() {
                // Load-more reuses the current page counter and never resets it.
                reloadWorkList();
            }
        });
        workAdapter.k0().F(true);
        workAdapter.k0().I(false);
    }

    private void reloadWorkList() {
        loadWorkList();
    }

    /**
     * Attached to the empty status; the retry goes through refreshLayout.C().
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.C();
        }
    };

    public static WorkListFragment newInstance() {
        return new WorkListFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_work_fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public void q(@b.b.k0 e.p.a.a.b.a.f_2 refreshLayout) {
        // 加载更多回调
        loadWorkList();
    }

    @Override
    public void J(@b.b.k0 e.p.a.a.b.a.f_2 refreshLayout) {
        // 刷新回调
        workAdapter.k0().G(false);
        // Must be reset before loadWorkList, because the request reads page when it is built. The
        // response then takes the page 0 branch.
        page = 0;
        loadWorkList();
    }

    @Override
    public void x2() {
        super.x2();
        refreshLayout.G(true);
        refreshLayout.C();
    }

    @Override
    public void initView() {
        refreshLayout = this.findViewById(R.id.rl_home_work_refresh);
        recyclerView = this.findViewById(R.id.rv_home_work_list);
        statusLayout = this.findViewById(R.id.sl_work_list);
        fabToTop = this.findViewById(R.id.fab_home_work);
        // setupRecyclerView creates workAdapter, so it must run before setupAdapterListeners,
        // which dereferences it.
        setupRecyclerView();
        refreshLayout.c0(this);
        setupAdapterListeners();
        setupFab();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showEmptyWithAction(Drawable iconDrawable, CharSequence hintText, View.OnClickListener listener) {
        StatusView.super.showEmptyWithAction(iconDrawable, hintText, listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showErrorMessage(int textId) {
        StatusView.super.showErrorMessage(textId);
    }

    @Override
    public void showError(int iconId, int textId, View.OnClickListener listener) {
        StatusView.super.showError(iconId, textId, listener);
    }

    @Override
    public void showNetworkError(View.OnClickListener listener) {
        StatusView.super.showNetworkError(listener);
    }

    @Override
    public void showContent() {
        StatusView.super.showContent();
    }
}
