/*
 * Shows a form that adds a new payment account or edits an existing one, then sends it to the
 * server. launch passes a mode in the type extra and, for editing, a PaymentTypeBean. initView
 * finds the views and builds the two bottom-list pickers. initData fills the fields in edit mode.
 * Every change of transfer type goes through refreshForm, which shows only the section for that
 * type and clears the fields of the hidden sections. On submit, validateForm checks the required
 * fields for the current type. submitPayment then builds an add or update request and drives the
 * SubmitButton states from the HTTP callbacks.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.Nullable;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;
import com.tordatro.fingershipowner.http.response.TypeBean;

import com.hjq.http.EasyHttp;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import dev.utils.app.ScreenUtils;
import dev.utils.common.StringUtils;

import java.util.ArrayList;

import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.AddCustomerTransferRequest;
import app.api.request.UpdateCustomerTransferRequest;
import net.sydalor.HttpData;

import okhttp3.Call;

/**
 * The type extra picks the mode: 1 is edit in initData. In submitPayment 0 sends an add request
 * and any other value sends an update.
 */
public final class UpdateOrAddPaymentAccountActivity extends BaseActivity {
    private TitleBar titleBar;
    private AppCompatTextView accountTypeView;
    private AppCompatEditText nameEdit;
    private LinearLayoutCompat bankLayout;
    private AppCompatEditText bankNameEdit;
    private AppCompatEditText bankNoEdit;
    private AppCompatEditText idCardEdit;
    private LinearLayoutCompat alipayLayout;
    private AppCompatEditText alipayEdit;
    private LinearLayoutCompat wechatLayout;
    private AppCompatEditText wechatEdit;
    private SwitchCompat defaultSwitch;
    private SubmitButton submitButton;
    private AppCompatTextView accountWayView;

    /**
     * Per refreshForm, 0 is bank, 1 is Alipay, and any other value is WeChat. The picker lists
     * only bank, so 1 or 2 can come only from an edited record.
     */
    private int transferType;
    /**
     * 0 is a corporate account and 1 a private account, matching the picker values and the label
     * chosen in initData.
     */
    private int accountType;
    private int type;
    /**
     * Mirrors the switch as 1 or 0 through its change listener. It is sent as a string in both
     * request types.
     */
    private int defaultAccount;
    /**
     * Replaced in edit mode by the parcelable extra. Its id is read only when submitting an
     * update.
     */
    private PaymentTypeBean paymentBean = new PaymentTypeBean();

    private BasePopupView transferTypePopup, accountTypePopup;
    /**
     * Sets defaults before building each picker: bank transfer and corporate account. refreshForm
     * runs after each default so the visible sections match. It needs every view from initView, so
     * it must be called after those lookups. Each onSelect maps the list position back to its
     * TypeBean value with Integer.parseInt. A value that is not numeric would throw.
     */
    private void initPickers() {
        ArrayList<TypeBean> types = new ArrayList<>();
        types.add(new TypeBean("银行账号", "0"));
        ArrayList<String> typeNames = new ArrayList<>();
        for (TypeBean data : types) {
            typeNames.add(data.text);
        }
        accountWayView.setText(StringUtils.getString(types.get(0).text, ""));
        transferType = Integer.parseInt(types.get(0).value);
        refreshForm();
        transferTypePopup = new XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("转账类型", typeNames.toArray(new String[0]),
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            accountWayView.setText(text);
                            transferType = Integer.parseInt(types.get(position).value);
                            refreshForm();
                        }
                    });
        ArrayList<TypeBean> accountTypes = new ArrayList<>();
        accountTypes.add(new TypeBean("对公账号", "0"));
        accountTypes.add(new TypeBean("对私账号", "1"));
        ArrayList<String> accountTypeNames = new ArrayList<>();
        for (TypeBean data : accountTypes) {
            accountTypeNames.add(data.text);
        }
        accountTypeView.setText(StringUtils.getString(accountTypes.get(0).text, ""));
        accountType = Integer.parseInt(accountTypes.get(0).value);
        refreshForm();
        accountTypePopup = new XPopup.Builder(getContext())
                .maxHeight(ScreenUtils.getScreenHeight() / 3 * 2)
                .asBottomList("账号类型", accountTypeNames.toArray(new String[0]),
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                accountTypeView.setText(text);
                                accountType = Integer.parseInt(accountTypes.get(position).value);
                                refreshForm();
                            }
                        });
    }

    /**
     * Clearing hidden inputs means a type switch discards what was typed in the other sections.
     * Example: switching to transfer type 1 empties the WeChat, bank name, bank number and ID card
     * fields and keeps only the Alipay input visible. The bank branch never clears nameEdit.
     */
    private void refreshForm() {
        if (transferType == 0) {
            accountWayView.setText("银行账号");
            alipayLayout.setVisibility(View.GONE);
            alipayEdit.setText(null);
            wechatLayout.setVisibility(View.GONE);
            wechatEdit.setText(null);
            bankLayout.setVisibility(View.VISIBLE);
        } else if (transferType == 1) {
            accountWayView.setText("支付宝账号");
            wechatLayout.setVisibility(View.GONE);
            wechatEdit.setText(null);
            bankLayout.setVisibility(View.GONE);
            idCardEdit.setText(null);
            bankNameEdit.setText(null);
            bankNoEdit.setText(null);
            alipayLayout.setVisibility(View.VISIBLE);
        } else {
            accountWayView.setText("微信账号");
            bankLayout.setVisibility(View.GONE);
            idCardEdit.setText(null);
            bankNameEdit.setText(null);
            bankNoEdit.setText(null);
            alipayLayout.setVisibility(View.GONE);
            alipayEdit.setText(null);
            wechatLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.update_or_add_account_activity;
    }


    @Override
    public void initView() {
        titleBar = findViewById(R.id.tb_title);
        accountTypeView = findViewById(R.id.tv_account_type);
        nameEdit = findViewById(R.id.et_name);
        bankLayout = findViewById(R.id.ll_bank);
        bankNameEdit = findViewById(R.id.et_bank_name);
        bankNoEdit = findViewById(R.id.et_bank_no);
        idCardEdit = findViewById(R.id.et_id_card);
        alipayLayout = findViewById(R.id.ll_alipay);
        alipayEdit = findViewById(R.id.et_alipay_no);
        wechatLayout = findViewById(R.id.ll_wechat);
        wechatEdit = findViewById(R.id.et_wechat_no);
        defaultSwitch = findViewById(R.id.sc_account);
        submitButton = findViewById(R.id.sb_submit);
        accountWayView = findViewById(R.id.tv_account_way);
        setOnClickListener(accountTypeView, accountWayView, submitButton);

        // The listener is attached before setChecked calls, so both the default false and the
        // edit-mode value reach defaultAccount.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                defaultAccount = b ? 1 : 0;
            }
        });
        defaultSwitch.setChecked(false);
        // Runs after all findViewById calls, because refreshForm touches the layouts and edit
        // texts.
        initPickers();
    }

    @Override
    public void initData() {
        type = getInt("type");
        // If edit mode has no parcelable, it returns right after setting the title, leaving the
        // picker defaults and empty fields in place.
        if (type == 1) {
            titleBar.setTitle("修改账号信息");
            paymentBean = (PaymentTypeBean) getParcelable("details");
            if (paymentBean == null) {
                return;
            }
            transferType = paymentBean.transfer_type;
            accountType = paymentBean.account_type;
            accountTypeView.setText(accountType == 1 ? "对私账号" : "对公账号");
            // The Alipay and WeChat inputs both receive payee_account. The refreshForm call below
            // clears whichever one the stored transfer type hides.
            alipayEdit.setText(StringUtils.getString(paymentBean.payee_account, null));
            wechatEdit.setText(StringUtils.getString(paymentBean.payee_account, null));
            nameEdit.setText(StringUtils.getString(paymentBean.accountname, null));
            bankNoEdit.setText(StringUtils.getString(paymentBean.bankaccount, null));
            bankNameEdit.setText(StringUtils.getString(paymentBean.bank, null));
            idCardEdit.setText(StringUtils.getString(paymentBean.identity_card_num, null));
            // Calling setChecked fires the listener, so defaultAccount becomes 1 when the stored
            // is_default_account is 1.
            defaultSwitch.setChecked(paymentBean.is_default_account == 1);
            // Runs after the fields are filled, so it keeps only the stored type's section. It
            // also overwrites accountWayView with that type's label.
            refreshForm();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountWayView) {
            // isDismiss guards against showing a picker again while it is already open.
            if (transferTypePopup != null) {
                if (transferTypePopup.isDismiss()) {
                    transferTypePopup.show();
                }
            }
        }
        if (v == accountTypeView) {
            if (accountTypePopup != null) {
                if (accountTypePopup.isDismiss()) {
                    accountTypePopup.show();
                }
            }
        }
        // On a validation failure the button is reset at once, so it does not stay in a pressed or
        // progress state.
        if (v == submitButton) {
            if (validateForm()) {
                submitPayment();
            } else {
                submitButton.reset();
            }
        }
    }

    /**
     * Both requests carry the same fields; the update also carries the record id. The payee
     * account comes from the Alipay input when transferType is 1 and from the WeChat input
     * otherwise, which includes the bank case.
     */
    private void submitPayment() {
        com.hjq.http.config.IRequestApi request;
        if (type == 0) {
            request = new AddCustomerTransferRequest()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(), null))
                    .setTransferType(transferType + "")
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(), null))
                    .setBankaccount(StringUtils.getString(bankNoEdit.getText().toString(), null))
                    .setAccountType(String.valueOf(accountType))
                    .setIdCard(StringUtils.getString(idCardEdit.getText().toString(), null))
                    .setIsDefaultAccount(defaultAccount + "")
                    .setPayeeAccount(StringUtils.getString(transferType == 1 ? alipayEdit.getText().toString() : wechatEdit.getText().toString(), null));
        } else {
            request = new UpdateCustomerTransferRequest()
                    .setAccountname(StringUtils.getString(nameEdit.getText().toString(), null))
                    .setId(StringUtils.getString(paymentBean.id, null))
                    .setTransferType(transferType + "")
                    .setBank(StringUtils.getString(bankNameEdit.getText().toString(), null))
                    .setBankaccount(StringUtils.getString(bankNoEdit.getText().toString(), null))
                    .setAccountType(String.valueOf(accountType))
                    .setIsDefaultAccount(defaultAccount + "")
                    .setIdCard(StringUtils.getString(idCardEdit.getText().toString(), null))
                    .setPayeeAccount(StringUtils.getString(transferType == 1 ? alipayEdit.getText().toString() : wechatEdit.getText().toString(), null));
        }
        // The button shows progress at start and is reset in onEnd. After a failure it also shows
        // an error for 3000 ms, scheduled with a 1000 ms delay.
        EasyHttp.get(this)
                .api(request)
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        UpdateOrAddPaymentAccountActivity.this.postDelayed(() -> submitButton.showError(3000), 1000);
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        submitButton.reset();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        submitButton.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        submitButton.showSucceed();
                        // Shows the server message if there is one, otherwise a fallback chosen by
                        // mode, then closes the screen.
                        UpdateOrAddPaymentAccountActivity.this.toast(StringUtils.getString(result.getMessage(), type == 0 ? "新增成功" : "修改成功"));
                        UpdateOrAddPaymentAccountActivity.this.finish();
                    }
                });

    }

    /**
     * Stops at the first empty required field, shakes it and shows a toast. The name is always
     * required. Bank transfers also need the branch, card number and ID card, in that order. Type
     * 1 needs the Alipay account, and any other type needs the WeChat account.
     */
    private boolean validateForm() {
        if (StringUtils.isEmpty(nameEdit.getText().toString())) {
            dev.utils.app.anim.AnimationUtils.startAnimation(nameEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
            ToastUtils.show("请填写姓名");
            return false;
        }
        if (transferType == 0) {
            if (StringUtils.isEmpty(bankNameEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(bankNameEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                ToastUtils.show("请填写银行支行");
                return false;
            }
            if (StringUtils.isEmpty(bankNoEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(bankNoEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                ToastUtils.show("请填写银行卡号");
                return false;
            }
            if (StringUtils.isEmpty(idCardEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(idCardEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                ToastUtils.show("请填写身份证号");
                return false;
            }
        } else if (transferType == 1) {
            if (StringUtils.isEmpty(alipayEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(alipayEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                ToastUtils.show("请填写支付宝账号");
                return false;
            }
        } else {
            if (StringUtils.isEmpty(wechatEdit.getText().toString())) {
                dev.utils.app.anim.AnimationUtils.startAnimation(wechatEdit, dev.utils.app.anim.AnimationUtils.getShakeAnimation());
                ToastUtils.show("请填写微信账号");
                return false;
            }
        }
        return true;
    }

    /**
     * data may be null, which suits add mode. With type 1 and null data, initData keeps the form
     * empty.
     */
    public static void launch(com.hjq.base.BaseActivity page, int type, @Nullable PaymentTypeBean data) {
        Intent intent = new Intent(page, UpdateOrAddPaymentAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("details", data);
        page.startActivity(intent);
    }
}
