package com.tordatro.fingershipowner.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import b.b.l0;

import com.hjq.bar.TitleBar;
import com.hjq.widget.view.SubmitButton;
import com.lxj.xpopup.core.BasePopupView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;
import com.tordatro.fingershipowner.http.response.TypeBean;

import e.k.d.h_2;
import e.k.h.m_2;
import e.n.b.b_2;
import e.n.b.f.g_2;

import f.b.f.m2;
import f.b.g.p0;

import java.util.ArrayList;

import mobile.app.core.base.BaseActivity;
import app.api.request.AddCustomerTransferRequest;
import app.api.request.UpdateCustomerTransferRequest;
import net.sydalor.HttpData;

import okhttp3.Call;

/**
 * Adds a payment account when type is 0 and edits the account passed as "details" otherwise.
 * transferType picks the form: 0 is bank, 1 is the second mode, and any other value is the third.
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

    private int transferType;
    private int accountType;
    private int type;
    private int defaultAccount;
    private PaymentTypeBean paymentBean = new PaymentTypeBean();

    private BasePopupView transferTypePopup, accountTypePopup;
    /**
     * Must run after the views are bound, because refreshForm writes to them.
     */
    private void initPickers() {
        ArrayList<TypeBean> types = new ArrayList<>();
        // Only one transfer type is offered, so this picker can only ever set 0. The other modes
        // are reached only through an edited account's transfer_type.
        types.add(new TypeBean("银行账号", "0"));
        ArrayList<String> typeNames = new ArrayList<>();
        for (TypeBean data : types) {
            typeNames.add(data.text);
        }
        accountWayView.setText(p0.X(types.get(0).text, ""));
        transferType = Integer.parseInt(types.get(0).value);
        refreshForm();
        transferTypePopup = new b_2.b_3(getContext())
                .f0(m2.h() / 3 * 2)
                .f("转账类型", typeNames.toArray(new String[0]),
                    new g_2() {
                        @Override
                        public void a(int position, String text) {
                            accountWayView.setText(text);
                            // The position indexes types, which is safe only because typeNames is
                            // built from types in the same order.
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
        accountTypeView.setText(p0.X(accountTypes.get(0).text, ""));
        accountType = Integer.parseInt(accountTypes.get(0).value);
        refreshForm();
        accountTypePopup = new b_2.b_3(getContext())
                .f0(m2.h() / 3 * 2)
                .f("账号类型", accountTypeNames.toArray(new String[0]),
                        new g_2() {
                            @Override
                            public void a(int position, String text) {
                                accountTypeView.setText(text);
                                accountType = Integer.parseInt(accountTypes.get(position).value);
                                refreshForm();
                            }
                        });
    }

    /**
     * Clears the fields of the hidden modes because submitPayment sends the bank and ID fields
     * whatever the mode. A leftover value would otherwise be submitted. It also overwrites any
     * text the picker set on accountWayView.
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
    public int T1() {
        return R.layout.update_or_add_account_activity;
    }


    @Override
    public void Y1() {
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
        l(accountTypeView, accountWayView, submitButton);

        // Registered before setChecked, so the switch state and defaultAccount start out in step.
        defaultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                defaultAccount = b ? 1 : 0;
            }
        });
        defaultSwitch.setChecked(false);
        initPickers();
    }

    @Override
    public void V1() {
        type = h("type");
        if (type == 1) {
            titleBar.O("修改账号信息");
            paymentBean = (PaymentTypeBean) Q0("details");
            if (paymentBean == null) {
                return;
            }
            // Must be set before refreshForm below. The payee account is copied into both the
            // second and third mode fields, and refreshForm then clears whichever one does not
            // apply.
            transferType = paymentBean.transfer_type;
            alipayEdit.setText(p0.X(paymentBean.payee_account, null));
            wechatEdit.setText(p0.X(paymentBean.payee_account, null));
            nameEdit.setText(p0.X(paymentBean.accountname, null));
            bankNoEdit.setText(p0.X(paymentBean.bankaccount, null));
            bankNameEdit.setText(p0.X(paymentBean.bank, null));
            idCardEdit.setText(p0.X(paymentBean.identity_card_num, null));
            // This fires the switch listener, so defaultAccount follows the saved flag.
            defaultSwitch.setChecked(paymentBean.is_default_account == 1);
            refreshForm();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == accountWayView) {
            if (transferTypePopup != null) {
                if (!transferTypePopup.Y()) {
                    transferTypePopup.f0();
                }
            }
        }
        if (v == accountTypeView) {
            if (accountTypePopup != null) {
                if (!accountTypePopup.Y()) {
                    accountTypePopup.f0();
                }
            }
        }
        if (v == submitButton) {
            if (validateForm()) {
                submitPayment();
            } else {
                submitButton.A();
            }
        }
    }

    private void submitPayment() {
        e.k.d.o.d_2 request;
        // Any type other than 0 builds an update request, which reads paymentBean.id.
        if (type == 0) {
            request = new AddCustomerTransferRequest()
                    .setAccountName(p0.X(nameEdit.getText().toString(), null))
                    .setTransferType(transferType + "")
                    .setBank(p0.X(bankNameEdit.getText().toString(), null))
                    .setBankAccount(p0.X(bankNoEdit.getText().toString(), null))
                    .setAccountType(String.valueOf(accountType))
                    .setIdentityCardNum(p0.X(idCardEdit.getText().toString(), null))
                    .setDefaultAccount(defaultAccount + "")
                    .setPayeeAccount(p0.X(transferType == 1 ? alipayEdit.getText().toString() : wechatEdit.getText().toString(), null));
        } else {
            request = new UpdateCustomerTransferRequest()
                    .setAccountName(p0.X(nameEdit.getText().toString(), null))
                    .setId(p0.X(paymentBean.id, null))
                    .setTransferType(transferType + "")
                    .setBank(p0.X(bankNameEdit.getText().toString(), null))
                    .setBankAccount(p0.X(bankNoEdit.getText().toString(), null))
                    .setAccountType(String.valueOf(accountType))
                    .setDefaultAccount(defaultAccount + "")
                    .setIdentityCardNum(p0.X(idCardEdit.getText().toString(), null))
                    .setPayeeAccount(p0.X(transferType == 1 ? alipayEdit.getText().toString() : wechatEdit.getText().toString(), null));
        }
        h_2.f(this)
                .e(request)
                .F(new e.k.d.r.a_2<HttpData<Void>>(this) {

                    @Override
                    public void K0(Exception e) {
                        super.K0(e);
                        UpdateOrAddPaymentAccountActivity.this.s0(() -> submitButton.E(3000), 1000);
                    }

                    @Override
                    public void Y0(Call call) {
                        super.Y0(call);
                        submitButton.A();
                    }

                    @Override
                    public void l0(Call call) {
                        super.l0(call);
                        submitButton.F();
                    }

                    @Override
                    public void L(HttpData<Void> result) {
                        submitButton.H();
                        // The second argument uses the same type test that chose between the add
                        // and update requests.
                        UpdateOrAddPaymentAccountActivity.this.Y(p0.X(result.getMessage(), type == 0 ? "新增成功" : "修改成功"));
                        UpdateOrAddPaymentAccountActivity.this.finish();
                    }
                });

    }

    /**
     * Stops at the first empty field and checks only the fields of the active transfer mode.
     * Account type is not checked.
     */
    private boolean validateForm() {
        if (p0.b0(nameEdit.getText().toString())) {
            f.b.f.d3.a_2.X(nameEdit, f.b.f.d3.a_2.I());
            m_2.r("请填写姓名");
            return false;
        }
        if (transferType == 0) {
            if (p0.b0(bankNameEdit.getText().toString())) {
                f.b.f.d3.a_2.X(bankNameEdit, f.b.f.d3.a_2.I());
                m_2.r("请填写银行支行");
                return false;
            }
            if (p0.b0(bankNoEdit.getText().toString())) {
                f.b.f.d3.a_2.X(bankNoEdit, f.b.f.d3.a_2.I());
                m_2.r("请填写银行卡号");
                return false;
            }
            if (p0.b0(idCardEdit.getText().toString())) {
                f.b.f.d3.a_2.X(idCardEdit, f.b.f.d3.a_2.I());
                m_2.r("请填写身份证号");
                return false;
            }
        } else if (transferType == 1) {
            if (p0.b0(alipayEdit.getText().toString())) {
                f.b.f.d3.a_2.X(alipayEdit, f.b.f.d3.a_2.I());
                m_2.r("请填写支付宝账号");
                return false;
            }
        } else {
            if (p0.b0(wechatEdit.getText().toString())) {
                f.b.f.d3.a_2.X(wechatEdit, f.b.f.d3.a_2.I());
                m_2.r("请填写微信账号");
                return false;
            }
        }
        return true;
    }

    /**
     * Type 0 adds and type 1 edits. The "type" and "details" keys must match the ones V1 reads.
     */
    public static void launch(e.k.b.d_2 page, int type, @l0 PaymentTypeBean data) {
        Intent intent = new Intent(page, UpdateOrAddPaymentAccountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("details", data);
        page.startActivity(intent);
    }
}
