/*
 * Lists the customer's payment accounts and lets the user add, edit, delete or, in selection mode,
 * pick one. The type extra picks the mode: 1, the default, only manages accounts, while
 * launchForResult passes 2. In that mode a row tap returns the bean with RESULT_OK and closes the
 * screen. The list is fetched on every resume and after each delete. StatusLayout shows the empty
 * and error states with a tap-to-reload listener, and a delete waits for a confirm popup before
 * DeleteCustomerTransferRequest is posted.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusView;
import app.activity.bridge.PaymentTypeNoop;
import com.tordatro.fingershipowner.app.BaseActivity;
import net.sydalor.HttpData;
import net.sydalor.SimplePagedData;
import app.api.request.CustomerTransferListRequest;
import app.api.request.DeleteCustomerTransferRequest;
import app.adapter.PaymentTypeAdapter;

import androidx.annotation.NonNull;

import com.hjq.bar.TitleBar;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;
import com.tordatro.fingershipowner.widget.StatusLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class PaymentTypeActivity extends BaseActivity implements StatusView {

    private TitleBar titleBar;
    private StatusLayout statusLayout;
    private RecyclerView recyclerView;

    /**
     * 1 means plain management and any other value means selection; it is read from the extra in
     * initData.
     */
    private int type;
    private PaymentTypeAdapter paymentTypeAdapter;

    /**
     * Shared by the empty and error layouts, so a tap on either retries the fetch.
     */
    private final View.OnClickListener reloadListener = v -> {
        reloadList(this);
    };

    public static void launchForResult(com.hjq.base.BaseActivity activity, PaymentTypeListener listener) {
        Intent intent = new Intent(activity, PaymentTypeActivity.class);
        intent.putExtra("type", 2);
        // When data is null the listener gets no call at all, whatever the result code. With data
        // present, RESULT_OK delivers the bean and any other code calls onCancel.
        activity.startActivityForResult(intent, (resultCode, data) -> {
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
    public int getLayoutId() {
        return R.layout.payment_type_activity;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        statusLayout = findViewById(R.id.sl_status);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    public void initData() {
        type = getInt("type",1);
        // Type 1 gets the account-maintenance title, and any other type gets the withdrawal-method
        // title.
        titleBar.setTitle(type == 1 ? "账号维护" : "提现方式");
        setupList();
    }

    @Override
    public void onResume() {
        // Reloading on every resume also refreshes the list after returning from the add or edit
        // screen.
        super.onResume();
        //重新加载银行卡列表
        loadPaymentTypes();
    }

    @Override
    public void onRightClick(View view) {
        // Opens the account screen with 0 and no bean, while the edit action passes 1 with the
        // tapped bean.
        UpdateOrAddPaymentAccountActivity.launch(this,0,null);
    }

    // 设置列表结果
    private void setupList(){
        // Creates the adapter that each loadPaymentTypes reply fills through setList.
        paymentTypeAdapter = new PaymentTypeAdapter();
        paymentTypeAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        recyclerView.scheduleLayoutAnimation();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(paymentTypeAdapter);
        paymentTypeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull @org.jetbrains.annotations.NotNull View view, int i) {
                PaymentTypeBean bean = (PaymentTypeBean) baseQuickAdapter.getItem(i);
                // In management mode a row tap does nothing; in selection mode the tapped bean
                // becomes the result and the screen closes.
                if(type != 1){
                    setResult(RESULT_OK, new Intent().putExtra("payment_type",bean));
                    finish();
                }
            }
        });
        // Only these two child ids reach the child click listener below.
        paymentTypeAdapter.addChildClickViewIds(R.id.tv_bank_edit,R.id.tv_bank_delete);
        paymentTypeAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull @org.jetbrains.annotations.NotNull BaseQuickAdapter<?, ?> adapter, @NonNull @org.jetbrains.annotations.NotNull View view, int position) {
                PaymentTypeBean bean = (PaymentTypeBean) adapter.getItem(position);
                if(view.getId() == R.id.tv_bank_edit){
                    UpdateOrAddPaymentAccountActivity.launch(PaymentTypeActivity.this,1,bean);
                }else if(view.getId() == R.id.tv_bank_delete){
                    // Deletion waits for the user to confirm, and the popup is destroyed when it
                    // is dismissed.
                    new com.lxj.xpopup.XPopup.Builder(getContext())
                            .isDestroyOnDismiss(true)
                            .asConfirm("提示", "是否删除该条账号信息？",
                                    new com.lxj.xpopup.interfaces.OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            deletePaymentType(bean);
                                        }
                                    })
                            .show();
                }
            }
        });
    }

    // 删除提现方式
    private void deletePaymentType(PaymentTypeBean bean){
        // Sends only the bean's id; the progress dialog is shown on start and hidden both on
        // success and on end.
        EasyHttp.post(this)
                .api(new DeleteCustomerTransferRequest().setId(bean.id))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PaymentTypeBean>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        hideDialog();
                    }
                    @Override
                    public void onSucceed(HttpData<PaymentTypeBean> data) {
                        hideDialog();
                        // Uses the server's message if present, otherwise a fixed success text. It
                        // then refetches the whole list instead of removing the row locally.
                        toast(StringUtils.getString(data.getMessage(), "删除成功"));
                        reloadList(PaymentTypeActivity.this);
                    }
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });
    }

    // 加载提现方式
    private void loadPaymentTypes(){
        // Fetches one page of at most 1000 accounts starting at 1; accounts beyond that are never
        // requested.
        EasyHttp.post(this)
                .api(new CustomerTransferListRequest()
                        .setStart(1)
                        .setLimit(1000))
                .request(new com.hjq.http.listener.HttpCallback<SimplePagedData<PaymentTypeBean>>(this){
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed fetch shows the empty icon with the error hint and the reload
                        // listener.
                        showLayout(R.drawable.status_empty_ic, R.string.status_layout_error_request, reloadListener);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                         hideDialog();
                    }
                    @Override
                    public void onSucceed(SimplePagedData<PaymentTypeBean> data) {
                        // A missing payload, missing items or an empty list all count as no data
                        // and show the same layout.
                        if( null == data.getData() || null == data.getData().getItems() || data.getData().getItems().size() <= 0){
                            showLayout(R.drawable.status_empty_ic, R.string.status_layout_no_data, reloadListener);
                        }else{
                            showComplete();
                            // Replaces the adapter's whole list with the fetched items.
                            paymentTypeAdapter.setList(data.getData().getItems());
                        }
                    }
                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });

    }

    /**
     * Lets the reload listener and the callbacks start a fetch through an explicit activity
     * reference.
     */
    private static void reloadList(PaymentTypeActivity activity){
        activity.loadPaymentTypes();
    }


    /**
     * StatusView's default methods draw their states into this layout.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * This override and the ones below only delegate to StatusView's default implementations.
     */
    @Override
    public void showEmpty() {
        StatusView.super.showEmpty();
    }

    @Override
    public void showError(View.OnClickListener listener) {
        StatusView.super.showError(listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence charSequence, View.OnClickListener listener) {
        StatusView.super.showLayout(drawable,charSequence,listener);
    }

    @Override
    public void showLayout(int icon, int hint, View.OnClickListener listener) {
        StatusView.super.showLayout(icon,hint,listener);
    }

    @Override
    public void showComplete() {
        StatusView.super.showComplete();
    }

    @Override
    public void showLoading() {
        StatusView.super.showLoading();
    }

    @Override
    public void showLoading(int resId) {
        StatusView.super.showLoading(resId);
    }

    /**
     * Receives the outcome of launchForResult; implementers must supply onSelected, while onCancel
     * defaults to a PaymentTypeNoop call.
     */
    public interface PaymentTypeListener{
        void onSelected(PaymentTypeBean paymentTypeBean);
        default void onCancel() { PaymentTypeNoop.onSelected(this); }
    }
}
