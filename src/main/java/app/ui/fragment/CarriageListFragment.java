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

import b.b.k0;
import e.f.a.b.a.BaseQuickAdapter;
import e.f.a.b.a.z.d_2;
import e.f.a.b.a.z.f_2;
import e.f.a.b.a.z.j_2;
import e.k.d.EasyHttp;
import e.k.d.r.HttpCallback;
import app.action.StatusView;
import app.action.StatusViewHelper;
import app.base.BaseActivity;
import app.base.BaseFragment2;
import app.net.request.CarriageListApi;
import app.adapter.CarriageListAdapter;
import net.sydalor.SimplePagedData;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * Paged carriage list. Pull-to-refresh (J) and the carriage_refresh event both restart from page
 * 1, and load-more requests the next page.
 */
public final class CarriageListFragment extends BaseFragment2<BaseActivity> implements StatusView, e.p.a.a.b.d.g_2 {
    private CarriageListAdapter adapter;
    private RecyclerView mRecycleView;
    private SmartRefreshLayout mRefreshLayout;
    private StatusLayout mStatusLayout;
    /**
     * pageNum is the 1-based page the next request will fetch.
     */
    private int pageNum = 1;
    /**
     * The same size is given to both the adapter and the request, so the two agree on page length.
     */
    private int pageSize = 3;

    public static CarriageListFragment newInstance() {
        return new CarriageListFragment();
    }

    private void initAdapter() {
        adapter = new CarriageListAdapter(R.layout.my_carriage_item, pageSize);
        adapter.W0(BaseQuickAdapter.AnimationType.SlideInBottom);
        mRefreshLayout.c0(this);
        initLoadMore();
        mRecycleView.scheduleLayoutAnimation();
        mRecycleView.setLayoutManager(new LinearLayoutManager(h3()));
        mRecycleView.setAdapter(adapter);
        adapter.E1(new f_2() {
            @Override
            public void a(@k0 @e_2  BaseQuickAdapter<?, ?> adapter, @k0 @e_2  View view, int position) {
                CarriageListBean carriageListBean = (CarriageListBean) adapter.getItem(position);
            }
        });
        adapter.h(R.id.sb_logistics, R.id.sb_ship_date, R.id.sb_carriage_cancel);
        adapter.A1(new d_2() {
            @Override
            public void a(@k0 @e_2 BaseQuickAdapter<?, ?> adapter, @k0 @e_2 View view, final int position) {
                if (view.getId() == R.id.sb_logistics || view.getId() == R.id.sb_ship_date) {


                } else if (view.getId() == R.id.sb_carriage_cancel) {

                }

            }
        });
    }

    private void initLoadMore() {
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                reloadData();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void reloadData() {
        requestCarriages();
    }

    private void requestCarriages() {

        // Type 10 is fixed for this list. Only page and size vary.
        EasyHttp.j(this).e(new CarriageListApi()
                .setType(10)
                .setPage(pageNum)
                .setSize(pageSize))
                .F(new HttpCallback<SimplePagedData<CarriageListBean>>(this) {
                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                        mRefreshLayout.S();
                    }

                    @Override
                    public void L(SimplePagedData<CarriageListBean> listSimplePagedData) {
                        // If data is null, the list and the status view are left unchanged.
                        if (listSimplePagedData.getData() != null) {
                            // A total of zero shows the empty state, and its retry goes back
                            // through the refresh path.
                            if (listSimplePagedData.getData().getTotal() == 0) {
                                showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                            } else {
                                hideStatus();
                                // Page 1 replaces the list so a refresh drops stale items. Later
                                // pages are appended.
                                if (pageNum == 1) {
                                    adapter.v1(listSimplePagedData.getData().getList());
                                } else {
                                    adapter.n(listSimplePagedData.getData().getList());
                                }
                                // The end is reached when the loaded count covers the total. For
                                // example, with total 7 and size 3, loads leave 3, then 6, then 7,
                                // and 7 stops paging.
                                if (adapter.Q().size() >= listSimplePagedData.getData().getTotal()) {
                                    adapter.k0().z();
                                } else {
                                    adapter.k0().y();
                                    // The page advances only after a successful load with more
                                    // items remaining, so a response without data repeats the same
                                    // page.
                                    pageNum++;
                                }
                            }
                        }
                    }

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                    }

                });
    }

    private final View.OnClickListener retryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retry uses the same mRefreshLayout.C() call as initData and the refresh event.
            mRefreshLayout.C();
        }
    };

    public void refreshFirstPage() {
        // The page is reset before the request so the result replaces the list rather than being
        // appended.
        pageNum = 1;
        requestCarriages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_refresh_view;
    }

    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        refreshFirstPage();
    }

    @Override
    public void initData() {
        LiveEventBus.get("carriage_refresh", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Only the value 1 triggers a refresh. Any other posted value is ignored.
                if (integer==1) {
                    mRefreshLayout.C();
                }
            }
        });
       // The first load starts once the event observer is registered.
       mRefreshLayout.C();
    }

    @Override
    public void bindViews() {
        this.mRefreshLayout = findViewById(R.id.rl_refresh);
        this.mStatusLayout = findViewById(R.id.sl_status);
        this.mRecycleView = findViewById(R.id.rv_list);
        // This must run after the three findViewById calls, because initAdapter uses
        // mRefreshLayout and mRecycleView.
        initAdapter();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return mStatusLayout;
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);

    }

    @Override
    public void showPlaceholder(Drawable drawable, CharSequence hint, View.OnClickListener listener) {
        StatusViewHelper.showPlaceholder(this, drawable, hint, listener);
    }

    @Override
    public void hideLoading() {
        StatusViewHelper.hideLoading(this);
    }

    @Override
    public void showStatusText(int resourcesID) {
        StatusViewHelper.showStatusText(this, resourcesID);

    }

    @Override
    public void showRetry(View.OnClickListener listener) {
        StatusViewHelper.showRetry(this, listener);
    }

    @Override
    public void hideStatus() {
        StatusViewHelper.hideStatus(this);
    }

    @Override
    public void showEmptyState(int iconId, int resourcesID, View.OnClickListener listener) {
        StatusViewHelper.showEmptyState(this, iconId, resourcesID, listener);
    }


}
