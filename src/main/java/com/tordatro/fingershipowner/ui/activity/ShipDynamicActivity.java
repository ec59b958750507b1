package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.b.k0;

import com.hjq.bar.TitleBar;
import com.hjq.widget.layout.WrapRecyclerView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.base.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.ParamItemComboRequest;
import app.api.request.ShipDynamicListRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import app.location.PhotoUtils;
import app.adapter.ShipDynamicAdapter;
import com.tordatro.fingershipowner.ui.model.ShipDynamicListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.f.a.b.a.r;
import e.f.a.b.a.z.d_2;
import e.f.a.b.a.z.j_2;
import e.g.a.h_2;
import e.p.a.a.b.d.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import m.d.a.e_2;

import okhttp3.Call;

/**
 * 船舶动态列表
 */
public final class ShipDynamicActivity extends BaseActivity implements g_2, StatusView {
    @DebugLog
    public static void start(Context context, WorkDetailsBean shipDetails) {
        Intent intent = new Intent(context, ShipDynamicActivity.class);
        intent.putExtra("ship_work_details", shipDetails);
        context.startActivity(intent);
    }

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView listView;
    private StatusLayout statusLayout;
    private ShipDynamicAdapter adapter;
    private TitleBar titleBar;
    private int dynamicType = -1;
    private String dynamicText = "";
    private int pageIndex = 0;
    /**
     * With pageIndex starting at 0 and a page size of 1000, a single request normally brings the
     * whole list.
     */
    private int pageSize = 1000;

    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * Takes the first item in adapter order whose type is set and is neither "2" nor "4". Its type
     * becomes dynamicType for the upload screen, and only type "0" also passes its content. An
     * empty list resets dynamicType to -1 but leaves dynamicText as it was. A list with no such
     * item keeps both previous values.
     */
    private void updateStatusFromList() {
        if (adapter.Q().size() > 0) {
            Iterator iterator = adapter.Q().iterator();

            while(true) {
                if (!iterator.hasNext()) {
                    break;
                }

                ShipDynamicListBean item = (ShipDynamicListBean)iterator.next();
                if (item.getType() != null && !"2".equals(item.getType()) && !"4".equals(item.getType())) {
                    // Integer.parseInt throws if the item type is not numeric.
                    this.dynamicType = Integer.parseInt(item.getType());
                    if ("0".equals(item.getType())) {
                        this.dynamicText = item.getContent();
                    } else {
                        this.dynamicText = "";
                    }

                    // Nothing shown here makes the button visible again, so after a type 5 item it
                    // stays hidden for this screen.
                    if (this.dynamicType  == 5) {
                        // 隐藏标题栏右侧按钮
                        titleBar.h().setVisibility(View.GONE);
                    }

                    break;
                }
            }
        } else {
            this.dynamicType = -1;
        }
    }

    private void setupAdapter() {
        adapter = new ShipDynamicAdapter(R.layout.ship_dynamic_item);
        adapter.U0(true);
        listView.setAdapter(adapter);
        adapter.h(R.id.iv_ship_dynamic_item_photo);
        adapter.A1(new d_2() {
            @Override
            public void a(@k0 @e_2 r<?, ?> adapter, @k0 @e_2 View view, int position) {
                ShipDynamicListBean item = (ShipDynamicListBean) adapter.getItem(position);
                new ArrayList<>();
                List<String> photoList = PhotoUtils.splitImages(item.getImages());
                // Opens the preview at the last photo. With no photos the index passed is -1.
                ImagePreviewActivity.start(ShipDynamicActivity.this, photoList, photoList.size() - 1);
            }
        });
    }

    private void setupRefresh() {
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                // Reload uses the current pageIndex, so load-more asks for the page after the last
                // one received.
                ShipDynamicActivity.this.reload();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    private void reload() {
        loadListData();
    }

    private void loadListData() {
        ShipDynamicListRequest request = (new ShipDynamicListRequest()).setPageIndex(pageIndex).setPageSize(pageSize);
        WorkDetailsBean shipDetails = getParcelable("ship_work_details");
        // Needs the "ship_work_details" extra put by start. The list is scoped to its
        // ship_date_id.
        request.setShipDateId(shipDetails.ship_date_id);

        ((e.k.d.t.f_2) e.k.d.h_2.f(this).e(request)).F(new e.k.d.r.a_2<PagedData<ShipDynamicListBean>>(this) {

            @Override
            public void L(PagedData<ShipDynamicListBean> data) {
                data.getData().setPageIndex(pageIndex);
                data.getData().setPageSize(pageSize);
                h_2.g("HttpListData===data=getTotalNumber()==" + data.getData().getTotalNumber() + data.getData().getItems());
                // A total of zero shows the empty state, whose retry refreshes, and leaves
                // pageIndex unchanged.
                if (data.getData().getTotalNumber()==0){
                    showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, retryListener);
                }else {
                    showContent();
                    // Page 0 replaces the adapter data, while later pages are appended.
                    if (pageIndex == 0) {
                        o.a.b_2.b("data.getData().getItems()%s", Arrays.toString(data.getData().getItems().toArray()));
                        adapter.v1(data.getData().getItems());
                        o.a.b_2.A("mAdapter.getData()%s", Arrays.toString(adapter.Q().toArray()));
                    } else {
                        adapter.n(data.getData().getItems());
                    }
                    if (data.getData().getItems().size() < pageSize) {
                        adapter.k0().z();
                    } else {
                        adapter.k0().y();
                    }
                    // Advances only after a non-empty result.
                    ++pageIndex;
                }
            }

            @Override
            public void Y0(Call call) {
                refreshLayout.S();
                adapter.k0().G(true);
                updateStatusFromList();
            }

            @Override
            public void l0(Call call) {

            }
            @Override
            public void K0(Exception e) {
                super.K0(e);
                adapter.k0().C();
                // The error view retries through the same refresh as retryListener.
                showError(v -> refreshLayout.C());
            }
        });
    }

    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 刷新一次
            refreshLayout.C();
        }
    };

    private void loadTypes(String dictType) {
        ParamItemComboRequest request = new ParamItemComboRequest();
        request.setType(dictType);
        ((e.k.d.t.f_2) e.k.d.h_2.f(this).e(request)).F(new e.k.d.r.a_2<PagedData<TypeBean>>(this) {

            @Override
            public void L(PagedData<TypeBean> data) {

            }

            @Override
            public void Y0(Call call) {
                showProgress();
            }

            @Override
            public void l0(Call call) {
                hideProgress();
            }

            @Override
            public void K0(Exception e) {
                super.K0(e);
            }

        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.rl_refresh);
        listView = (WrapRecyclerView)this.findViewById(R.id.rv_list);
        statusLayout = (StatusLayout)this.findViewById(R.id.sl_list);
        titleBar = (TitleBar)this.findViewById(R.id.tl_ship_dynamic);
        listView.setLayoutManager(new LinearLayoutManager(this));
        setupAdapter();
        refreshLayout.c0(this);
        setupRefresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ship_dynamic_activity;
    }

    /**
     * Every return to this screen, including from the upload screen, refreshes the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.G(true);
        refreshLayout.C();
    }

    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        adapter.k0().G(false);
        pageIndex = 0;
        reload();
    }

    @Override
    public void onRightClick(View view) {
        // The upload screen only opens with GPS on. It receives the type and text picked by
        // updateStatusFromList.
        if (PhotoUtils.isGpsEnabled(this.getActivity())) {
            ShipDynamicUploadActivity.start(this, (WorkDetailsBean)this.getParcelable("ship_work_details"), this.dynamicType, this.dynamicText);
        } else {
            toast("检测到手机GPS位置开关未开启，请开启使用！");
        }
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }
}
