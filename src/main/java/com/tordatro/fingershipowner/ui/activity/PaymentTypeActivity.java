package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.owner.core.action.StatusView;
import app.owner.core.action.StatusViewHelper;
import app.owner.core.base.BaseActivity;
import net.sydalor.HttpData;
import net.sydalor.SimplePagedData;
import app.api.request.CustomerTransferListRequest;
import app.api.request.DeleteCustomerTransferRequest;
import app.adapter.PaymentTypeAdapter;

import b.b.k0;

import com.hjq.bar.TitleBar;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;
import com.tordatro.fingershipowner.widget.StatusLayout;

import e.f.a.b.a.r;
import e.k.d.h_2;

import f.b.g.p0;

import okhttp3.Call;

/**
 * Lists payment accounts. With type 1 (the default) it is account maintenance. Any other value
 * makes it a picker that returns the tapped row; launchForResult passes 2.
 */
public final class PaymentTypeActivity extends BaseActivity implements StatusView {

    private TitleBar titleBar;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    private int type;
    private PaymentTypeAdapter paymentTypeAdapter;

    /**
     * This is kept as a field so every empty or error status layout reuses the same retry action,
     * which reloads the list.
     */
    private final View.OnClickListener reloadListener = v -> {
        reloadList(this);
    };

    /**
     * The listener is called only when both the listener and the result Intent are non-null.
     * RESULT_OK delivers the chosen bean and any other code calls onCancel, so a cancel with no
     * data reports nothing.
     */
    public static void launchForResult(e.k.b.d_2 activity, PaymentTypeListener listener) {
        Intent intent = new Intent(activity, PaymentTypeActivity.class);
        intent.putExtra("type", 2);
        activity.c2(intent, (resultCode, data) -> {
            if (null != listener && null != data) {
                if (resultCode == Activity.RESULT_OK) {
                    PaymentTypeBean bean = data.getParcelableExtra("payment_type");
                    listener.onSelected(bean);
                } else {
                    listener.onCancel();
                }
            }
        });
    }

    @Override
    public int T1() {
        return R.layout.payment_type_activity;
    }

    @Override
    public void Y1() {
        titleBar = findViewById(R.id.tb_title);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void V1() {
        // The type falls back to 1 when the extra is absent, which gives the "账号维护" title and
        // maintenance behaviour.
        type = getInt("type",1);
        titleBar.O(type == 1 ? "账号维护" : "提现方式");
        setupList();
    }

    /**
     * The list is fetched on every resume, so accounts added or edited in
     * UpdateOrAddPaymentAccountActivity show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        //重新加载银行卡列表
        loadPaymentTypes();
    }

    @Override
    public void onRightClick(View view) {
        // Mode 0 with no bean opens the add form. Editing uses mode 1 with the row's bean.
        UpdateOrAddPaymentAccountActivity.launch(this,0,null);
    }

    // 设置列表结果
    private void setupList(){
        paymentTypeAdapter = new PaymentTypeAdapter();
        paymentTypeAdapter.W0(r.a_2.SlideInBottom);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(paymentTypeAdapter);
        paymentTypeAdapter.E1(new e.f.a.b.a.z.f_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 r<?, ?> baseQuickAdapter, @k0 @m.d.a.e_2 View view, int i) {
                PaymentTypeBean bean = (PaymentTypeBean) baseQuickAdapter.getItem(i);
                // In maintenance mode a row tap does nothing. Only picker mode returns the bean
                // and closes.
                if(type != 1){
                    setResult(RESULT_OK, new Intent().putExtra("payment_type",bean));
                    finish();
                }
            }
        });
        // Child clicks are registered only for these two ids, and the listener below branches on
        // them.
        paymentTypeAdapter.h(R.id.tv_bank_edit,R.id.tv_bank_delete);
        paymentTypeAdapter.A1(new e.f.a.b.a.z.d_2() {
            @Override
            public void a(@k0 @m.d.a.e_2 r<?, ?> adapter, @k0 @m.d.a.e_2 View view, int position) {
                PaymentTypeBean bean = (PaymentTypeBean) adapter.getItem(position);
                if(view.getId() == R.id.tv_bank_edit){
                    UpdateOrAddPaymentAccountActivity.launch(PaymentTypeActivity.this,1,bean);
                }else if(view.getId() == R.id.tv_bank_delete){
                    // Deletion waits for the confirm action in this dialog. The bean was captured
                    // when the row was tapped.
                    new e.n.b.b_2.b_3(getContext())
                            .Y(true)
                            .p("提示", "是否删除该条账号信息？",
                                    new e.n.b.f.c_2() {
                                        @Override
                                        public void a() {
                                            deletePaymentType(bean);
                                        }
                                    })
                            .f0();
                }
            }
        });
    }

    // 删除提现方式
    private void deletePaymentType(PaymentTypeBean bean){
        h_2.j(this)
                .e(new DeleteCustomerTransferRequest().setId(bean.id))
                .F(new e.k.d.r.a_2<HttpData<PaymentTypeBean>>(this){
                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                    }

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                        g2();
                    }
                    @Override
                    public void L(HttpData<PaymentTypeBean> data) {
                        g2();
                        Y(p0.X(data.getMessage(), "删除成功"));
                        // After a delete the whole list is fetched again instead of removing the
                        // row locally, so it matches the server.
                        reloadList(PaymentTypeActivity.this);
                    }
                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                        o2();
                    }
                });
    }

    // 加载提现方式
    private void loadPaymentTypes(){
        // This asks for one page from start 1 with a limit of 1000, so at most 1000 accounts are
        // shown.
        h_2.j(this)
                .e(new CustomerTransferListRequest()
                        .setStart(1)
                        .setLimit(1000))
                .F(new e.k.d.r.a_2<SimplePagedData<PaymentTypeBean>>(this){
                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        // A failed request replaces the list with an error status that offers
                        // retry.
                        showLayout(R.drawable.status_empty_ic, R.string.status_layout_error_request, reloadListener);
                    }

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                         g2();
                    }
                    @Override
                    public void L(SimplePagedData<PaymentTypeBean> data) {
                        // Null data, null items and an empty list all show the no-data status. In
                        // these cases the adapter is left unchanged.
                        if( null == data.getData() || null == data.getData().getItems() || data.getData().getItems().size() <= 0){
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, reloadListener);
                        }else{
                            showComplete();
                            paymentTypeAdapter.v1(data.getData().getItems());
                        }
                    }
                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                        o2();
                    }
                });

    }

    /**
     * This is static with an explicit activity. Both the retry listener and the delete callback
     * reload through it.
     */
    private static void reloadList(PaymentTypeActivity activity){
        activity.loadPaymentTypes();
    }


    /**
     * The StatusView methods below delegate to StatusViewHelper, which works on the layout
     * returned here.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void showEmpty() {
        StatusViewHelper.showEmpty(this);
    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusViewHelper.showError(this,listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence charSequence, View.OnClickListener listener) {
        StatusViewHelper.showLayout(this,drawable,charSequence,listener);
    }

    @Override
    public void showLayout(int icon, int hint, View.OnClickListener listener) {
        StatusViewHelper.showLayout(this,icon,hint,listener);
    }

    @Override
    public void showComplete() {
        StatusViewHelper.showComplete(this);
    }

    @Override
    public void showLoading() {
        StatusViewHelper.showLoading(this);
    }

    @Override
    public void showLoading(int resId) {
        StatusViewHelper.showLoading(this,resId);
    }

    public interface PaymentTypeListener{
        void onSelected(PaymentTypeBean paymentTypeBean);
        void onCancel();
    }
}
