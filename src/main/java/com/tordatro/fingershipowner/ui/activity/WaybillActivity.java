/*
 * Shows a paged list of waybills for one work id, filtered either to the lading or to the unlading
 * side. V1 picks the filter from the is_lading extra, and Y1 binds the views, builds the adapter
 * and sets up load-more. J resets the page to 0 and loads, while the load-more callback loads the
 * next page through reload. loadData shares pageIndex with its result handler: page 0 replaces the
 * list, later pages are appended, and pageIndex advances only after a non-empty page. The
 * StatusView overrides forward to the interface defaults, using statusLayout.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import b.b.k0;

import com.hjq.widget.layout.WrapRecyclerView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.action.StatusView;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.aop.DebugLogAspect;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.MainJobDetailRequest;
import com.tordatro.fingershipowner.http.request.MainJobTypeRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WaybillBean;
import app.adapter.WaybillAdapter;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import e.f.a.b.a.r;
import e.f.a.b.a.z.d_2;
import e.f.a.b.a.z.j_2;
import e.k.d.h_2;
import e.k.d.r.a_2;
import e.p.a.a.b.d.g_2;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * describe：运单列表页
 */
public final class WaybillActivity extends BaseActivity implements g_2, StatusView  {


    @Override
    public int T1() {
        return R.layout.waybill_activity;
    }

    /**
     * Exactly one type field becomes 0 and the other stays -1. For example, is_lading true sets
     * ladingType to 0, so loadData sends "0" as the container-tallying filter and null for
     * delivery tallying.
     */
    @Override
    public void V1() {
        if (c("is_lading")) {
            ladingType = 0;
        } else {
            unladingType = 0;
        }
    }


    /**
     * initAdapter must run before initRefresh, because initRefresh reaches the adapter through
     * adapter.k0().
     */
    @Override
    public void Y1() {
        refreshLayout = findViewById(R.id.rl_refresh);
        recyclerView = findViewById(R.id.rv_list);
        statusLayout = findViewById(R.id.sl_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        initAdapter();
        refreshLayout.c0(WaybillActivity.this);
        initRefresh();
    }


    private void initAdapter() {
        adapter = new WaybillAdapter(R.layout.waybill_item);
        adapter.U0(true);
        recyclerView.setAdapter(adapter);
        adapter.h(R.id.btn_waybill_item_tally);
        adapter.A1(new d_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 r<?, ?> adapter, @k0 @m.d.a.e_2 View view, int position) {
                WaybillBean waybillBean=(WaybillBean) adapter.getItem(position);
            }
        });
    }

    /**
     * Load-more calls reload, which keeps the current pageIndex, already advanced by the last
     * successful page, so it fetches the next page.
     */
    private void initRefresh() {
        // 加载更多
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                reload();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    /**
     * Runs on every start of the activity, not only the first, calling G(true) and then C() on the
     * refresh layout.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 自动加载
        refreshLayout.G(true);
        refreshLayout.C();
    }

    /**
     * Setting pageIndex to 0 makes the next successful result replace the list instead of
     * appending to it; G(false) is applied to the load-more module first.
     */
    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        adapter.k0().G(false);
        pageIndex = 0;
        loadData();
    }

    /**
     * Unlike J, this does not reset pageIndex.
     */
    private void reload() {
        loadData();
    }

    /**
     * Y0 shows and l0 hides the dialog around the type request; the L handler leaves its result
     * unused and typeList is not touched.
     */
    private void loadTypes(String categoryName) {
        MainJobTypeRequest request = new MainJobTypeRequest();
        request.setName(categoryName);
        h_2.f(this).e(request).F(new a_2<PagedData<TypeBean>>(this) {
            @Override
            public void K0(Exception e) {
                super.K0(e);
            }

            @Override
            public void Y0(Call call) {
                showDialog();
            }

            @Override
            public void l0(Call call) {
                hideDialog();
            }

            @Override
            public void L(PagedData<TypeBean> typeBeanPagedData) {

            }
        });


    }

    private void loadData() {
        MainJobDetailRequest sqrrequest = new MainJobDetailRequest();

        // start carries the page number, not an item offset: it begins at 0 and grows by one per
        // page, so after two pages of 10 it is 2. The id is looked up under "work_id", the key
        // launch uses.
        sqrrequest.setStart(pageIndex).setLimit(pageSize).setIsEndContainerTallying(ladingType == 0 ? "0" : null).setIsEndDeliveryTallying(unladingType == 0 ? "0" : null).setId(j("work_id"));

        h_2.f(this).e(sqrrequest).F(new a_2<PagedData<WaybillBean>>(this) {
            // Calls the same C() as retryListener.
            private void retry(View view) {
                refreshLayout.C();
            }

            // After the superclass handling, calls C() on the load-more module and installs a
            // retry listener on the status layout.
            @Override
            public void K0(Exception e) {
                super.K0(e);
                adapter.k0().C();
                setRetryListener(view -> retry(view));
            }

            @Override
            public void Y0(Call call) {
                refreshLayout.S();
                adapter.k0().G(true);
            }

            @Override
            public void l0(Call call) {
            }

            // Stamps the local page index and size onto the data. A total of 0 shows the empty
            // state and leaves pageIndex unchanged. Otherwise page 0 replaces the items and later
            // pages append. For example, with pageSize 10 a first page of 7 items replaces the
            // list, 7 < 10 selects z() instead of y(), and pageIndex becomes 1.
            @Override
            public void L(PagedData<WaybillBean> typeBeanPagedData) {
                typeBeanPagedData.getData().setPageIndex(WaybillActivity.this.pageIndex);
                typeBeanPagedData.getData().setPageSize(WaybillActivity.this.pageSize);
                if (typeBeanPagedData.getData().getTotal() == 0) {
                    showEmptyState(R.drawable.status_empty_ic, R.string.status_layout_no_data, WaybillActivity.this.retryListener);
                } else {
                    showContent();
                    if (WaybillActivity.this.pageIndex == 0) {
                        adapter.v1(typeBeanPagedData.getData().getItems());
                    } else {
                        adapter.n(typeBeanPagedData.getData().getItems());
                    }

                    if (typeBeanPagedData.getData().getItems().size() < pageSize) {
                        adapter.k0().z();
                    } else {
                        adapter.k0().y();
                    }

                    WaybillActivity.this.pageIndex++;
                }
            }

        });
    }

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private WaybillAdapter adapter;
    private StatusLayout statusLayout;
    /**
     * -1 means the matching filter is sent as null; only 0 turns it on.
     */
    private int ladingType = -1;
    private int unladingType = -1;
    private int pageIndex = 0;
    private int pageSize = 10;
    private List<TypeBean> typeList = new ArrayList<>();

    /**
     * 点击空页面或者错误按钮执行重试方法
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshLayout.C();
        }
    };

    /**
     * Supplies the layout that all the StatusView defaults below act on; it is null until Y1 binds
     * it.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showEmptyState(Drawable drawable, CharSequence sequence, View.OnClickListener listener) {
        StatusView.super.showEmptyState(drawable, sequence, listener);
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLoading(int id) {
        StatusView.super.showLoading(id);
    }

    @Override
    public void showEmptyState(int drawableId, int stringId, View.OnClickListener listener) {
        StatusView.super.showEmptyState(drawableId, stringId, listener);
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        StatusView.super.setRetryListener(listener);
    }

    @Override
    public void showContent() {
        StatusView.super.showContent();
    }


    @DebugLog
    public static void start(Context context, String workId, boolean isLading) {
        try {
            m.b.b.c_2 joinPoint = m.b.c.c.e_2.H(startJoinPoint, null, null, new Object[]{context, workId, m.b.c.b.e_2.a(isLading)});
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            Object[] args = {context, workId, m.b.c.b.e_2.a(isLading), joinPoint};
            m.b.b.f_2 proceedingJoinPoint = new WaybillActivity$AjcClosure1(args).e(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = WaybillActivity.class
                        .getDeclaredMethod("start", Context.class, String.class, boolean.class)
                        .getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }



    /**
     * Puts the work_id and is_lading extras that V1 and loadData read back.
     */
    public static final void launch(Context context, String workId, boolean isLading, m.b.b.c_2 joinPoint ) {
        Intent intent = new Intent(context, WaybillActivity.class);
        intent.putExtra("work_id", workId);
        intent.putExtra("is_lading", isLading);
        context.startActivity(intent);
    }

    // Creates the AspectJ join point for start
    private static  void initJoinPoints() {

        // Fills startJoinPoint, which start needs to build its join point; the static block below
        // guarantees this runs first.
        m.b.c.c.e_2 factory = new m.b.c.c.e_2("WaybillActivity.java", WaybillActivity.class);
        startJoinPoint = factory.V("method-execution", factory.S("9", "start", "com.tordatro.fingershipowner.ui.activity.WaybillActivity", "android.content.Context:java.lang.String:boolean", "context:workId:isLading", "", "void"), 73);

    }
    static {
        initJoinPoints();
    }

    private static m.b.b.c_2.b_2 startJoinPoint;

    private static Annotation startAnnotation;

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
