package com.tordatro.fingershipowner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.b.k0;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.action.StatusAction;
import com.tordatro.fingershipowner.aop.DebugLog;
import com.tordatro.fingershipowner.common.BaseActivity;
import net.sydalor.PagedData;
import app.api.request.TallyingExceptionListRequest;
import com.tordatro.fingershipowner.http.response.TypeBean;
import com.tordatro.fingershipowner.http.response.WorkListBean;
import app.adapter.ExceptionAdapter;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;
import com.tordatro.fingershipowner.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import e.b.a.a_2;
import e.f.a.b.a.BaseQuickAdapter;
import e.f.a.b.a.z.f_2;
import e.f.a.b.a.z.j_2;
import e.k.d.EasyHttp;
import e.k.d.r.HttpCallback;
import e.p.a.a.b.d.g_2;

import f.b.g.h0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 异常集合页
 */
public final class ExceptionListActivity extends BaseActivity implements StatusAction, g_2 {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Button reportButton;

    private WorkListBean workDetails;
    private List<ExceptionListBean> exceptions = new ArrayList<>();
    private ExceptionAdapter adapter;
    private MMKV mmkv;
    private int pageIndex = 0;
    private int pageSize = 10;

    /**
     * Extra keys "work_details" and "is_history" must match the keys read in initData.
     */
    @DebugLog
    public static void start(Context context, WorkListBean workDetailsBean,boolean isHistory) {
        Intent intent = new Intent(context, ExceptionListActivity.class);
        intent.putExtra("work_details",workDetailsBean);
        intent.putExtra("is_history",isHistory);
        context.startActivity(intent);
    }

    /**
     * Returns null only when the extra was absent, and initData then finishes the activity.
     */
    WorkListBean getWorkDetails() {
        return workDetails;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exception_list_activity;
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.rl_refresh);
        statusLayout = (StatusLayout) findViewById(R.id.sl_exception_list_hint);
        recyclerView = findViewById(R.id.rv_exception_list);
        reportButton = findViewById(R.id.btn_exception_report);
    }

    @Override
    public void initData() {
        workDetails = (WorkListBean) getParcelable("work_details");
        // Set before the null check, so the button state applies even if the screen closes right
        // away.
        reportButton.setVisibility(getBoolean("is_history") ? View.GONE : View.VISIBLE);
        // Every request needs the job id from these details, so without them the screen closes
        // instead of loading.
        if(workDetails == null){
            toast("数据错误！");
            finish();
            return;
        }
        mmkv = MMKV.defaultMMKV();
        // The loops below iterate both parsed lists with no null check, so each key must hold a
        // parsable array.
        List<TypeBean> shipException = a_2.parseArray(mmkv.decodeString("shipException"),TypeBean.class);
        List<TypeBean> goodsException = a_2.parseArray(mmkv.decodeString("goodsException"),TypeBean.class);
        HashMap<Integer,String> shipExceptionMap = new HashMap<>();
        HashMap<Integer,String> goodsExceptionMap = new HashMap<>();
        for (TypeBean typeBean:shipException){
            h0.B(shipExceptionMap,typeBean.value,typeBean.text);
        }
        for (TypeBean typeBean:goodsException){
            h0.B(goodsExceptionMap,typeBean.value,typeBean.text);
        }
        adapter = new ExceptionAdapter(R.layout.item_exception,exceptions,shipExceptionMap,goodsExceptionMap);
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(),R.anim.fall_down_layout));
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.E1(new f_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 BaseQuickAdapter<?, ?> adapte, @k0 @m.d.a.e_2 View view, int position) {
                ExceptionListBean exceptionBean = (ExceptionListBean) adapte.getItem(position);
                ExceptionReportActivity.start(ExceptionListActivity.this,exceptionBean);
            }
        });
        recyclerView.setAdapter(adapter);
        refreshLayout.c0(this);
        setupRefreshLayout();
        reportButton.setOnClickListener(new ReportTypeClickListener(this));
    }
    private void setupRefreshLayout() {
        adapter.k0().a(new j_2() {
            @Override
            public void a() {
                reloadExceptionList();
            }
        });
        adapter.k0().F(true);
        adapter.k0().I(false);
    }

    /**
     * {@link g_2}
     */

    @Override
    public void J(@k0 e.p.a.a.b.a.f_2 refreshLayout) {
        adapter.k0().G(false);
        // Resetting to page 0 sends the next success down the first-page branch below.
        pageIndex = 0;
        requestExceptionList();
    }

    /**
     * {@link StatusAction}
     */

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * 数据获取
     */
    @Override
    public void onStart() {
        // Runs on every start, including the return from the report screen this activity opens.
        super.onStart();
        refreshLayout.G(true);
        refreshLayout.C();
    }


    /**
     * 监听点击重试视图
     */
    private final View.OnClickListener emptyRetryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.C();
        }
    };
    private void reloadExceptionList(){
        requestExceptionList();
    }
    /**
     * start is a page count, not a row offset: after two full pages of 10, start is 2.
     */
    private void requestExceptionList(){
        ((e.k.d.t.f_2) EasyHttp.f(this)
                .e(new TallyingExceptionListRequest().setStart(pageIndex).setLimit(pageSize).setJobId(workDetails.getJobId())))
                .F(new HttpCallback<PagedData<ExceptionListBean>>(this) {
                    @Override
                    public void Y0(Call call) {
                        ExceptionListActivity.this.hideLoading();
                        refreshLayout.S();
                        adapter.k0().G(true);
                    }

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        adapter.k0().C();
                        setEmptyRetryListener(v -> refreshLayout.C());
                    }

                    @Override
                    public void l0(Call call) {
                        showLoading();
                    }

                    @Override
                    public void L(PagedData<ExceptionListBean> data) {
                        // An empty result leaves pageIndex unchanged, so a retry asks for the
                        // first page again.
                        if (data.getData().getTotal() == 0) {
                            // 设置空布局
                            showErrorView(R.drawable.status_empty_ic, R.string.status_layout_no_data, emptyRetryListener);
                        } else {
                            showComplete();

                            // Page 0 and later pages take different adapter calls, so pageIndex
                            // must be reset before a fresh load.
                            if (pageIndex == 0) {
                                adapter.v1(data.getData().getList());
                            } else {
                                adapter.n(data.getData().getList());
                            }

                            // A short page, such as 7 rows when pageSize is 10, is taken as the
                            // last one. A full page of 10 leaves more to load.
                            if (data.getData().getList().size() < pageSize) {
                                adapter.k0().z();
                            } else{
                                adapter.k0().y();
                            }
                            // Advances only after a non-empty success, so a failed request asks
                            // for the same page again.
                            pageIndex ++;
                        }
                    }
                });
    }
}
