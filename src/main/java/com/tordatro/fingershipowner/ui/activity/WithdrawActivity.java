/*
 * Lets the user request a withdrawal from a balance passed in through the launching Intent.
 * initView binds the views and adds a watcher that cleans up the amount field and copies it into
 * the summary labels and withdrawAmount. initData needs those views already bound: it shows the
 * balances, fills in the full balance and fetches the default payout account. The account can be
 * changed through PaymentTypeActivity. Submitting runs validateForm before posting the request,
 * and the screen closes on success.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.PasswordEditText;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;

import dev.utils.app.anim.AnimationUtils;
import com.hjq.http.EasyHttp;
import com.tordatro.fingershipowner.app.BaseActivity;
import app.api.request.DefaultCustomerTransferRequest;
import app.api.request.FreightWithdrawalRequest;
import net.sydalor.HttpData;
import app.shipping.DictUtils;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class WithdrawActivity extends BaseActivity {

    private TextView balanceText;
    private TextView notInterestText;
    private ImageView doubtImage;
    private TextView payTypeText;
    private TextView updateText;
    private TextView labelText;
    private EditText withdrawalAmountEdit;
    private TextView withdrawAllText;
    private TextView paymentDateText;
    private TextView totalWithdrawalText;
    private TextView interestText;
    private TextView receivedAmountText;
    private LinearLayout recordViewsLayout;
    private ShapeLinearLayout freightRevenueDetailsLayout;
    private AppCompatCheckedTextView agreementCheck;
    private TextView driverWithdrawalAgreementText;
    private TextView actualAmountText;
    private TextView submitText;
    private AppCompatEditText remarkEdit;
    private PasswordEditText walletPasswordEdit;
    /**
     * Amount that will be submitted. Only the watcher writes it: 0 for empty or sub-0.01 input,
     * otherwise the parsed value capped at balanceAmount.
     */
    private double withdrawAmount;
    /**
     * Upper limit for the amount, read from the "balance" extra, or 0 when the extra is absent.
     */
    private double balanceAmount;
    private double freeAmount;
    /**
     * Payout account used by the request, filled by the default-account lookup or by a pick in
     * PaymentTypeActivity, and null until one of them arrives.
     */
    private PaymentTypeBean paymentType;
    // 是否同意
    private int agreementAccepted = 1;
    private int withdrawStatus;
    @Override
    public int getLayoutId() {
        return R.layout.withdraw_activity;
    }

    @Override
    public void initData() {
        loadPaymentType();
        // The extra keys match those written by start. balanceAmount must be set before the
        // setText below, since the watcher caps against it.
        balanceAmount = getIntent().getDoubleExtra("balance", 0);
        freeAmount = getIntent().getDoubleExtra("freeAmount", 0);
        balanceText.setText(DictUtils.formatAmount(balanceAmount));
        notInterestText.setText(DictUtils.formatFreeAmount(freeAmount));
        totalWithdrawalText.setText(DictUtils.formatAmount(balanceAmount));
        // Setting the text fires the watcher, so for a balance of at least 0.01 the amount starts
        // as the full balance and the summary labels follow it.
        withdrawalAmountEdit.setText(DictUtils.toAmountString(balanceAmount));
    }

    @Override
    public void initView() {
        balanceText = findViewById(R.id.txt_balance);
        notInterestText = findViewById(R.id.txt_not_interest);
        doubtImage = findViewById(R.id.img_doubt);
        payTypeText = findViewById(R.id.txt_pay_type);
        updateText = findViewById(R.id.txt_update);
        labelText = findViewById(R.id.txt1);
        withdrawalAmountEdit = findViewById(R.id.et_withdrawal_amount);
        withdrawAllText = findViewById(R.id.txt_withdrawal_all);
        paymentDateText = findViewById(R.id.txt_payment_date);
        totalWithdrawalText = findViewById(R.id.txt_total_withdrawal);
        interestText = findViewById(R.id.txt_interest);
        receivedAmountText = findViewById(R.id.txt_received_amount);
        recordViewsLayout = findViewById(R.id.ll_record_views);
        freightRevenueDetailsLayout = findViewById(R.id.ll_freight_revenue_details);
        agreementCheck = findViewById(R.id.ck_agreement);
        driverWithdrawalAgreementText = findViewById(R.id.txt_driver_withdrawal_agreement);
        actualAmountText = findViewById(R.id.txt_actual_amount);
        submitText = findViewById(R.id.txt_submit);
        remarkEdit = findViewById(R.id.et_remark);
        walletPasswordEdit = findViewById(R.id.et_wallet_password);
        setOnClickListener(updateText,withdrawAllText,submitText);
        setOnClickListener(agreementCheck);
        // Each setText inside this watcher re-enters onTextChanged with the new text, so every
        // correction is handled by a nested call before the outer call goes on with its own local
        // s.
        withdrawalAmountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString())) {
                    withdrawAmount = 0;
                    return;
                }
                // A lone "." becomes "0." with the cursor at the end, and the nested call parses
                // "0." as 0, leaving the amount at 0.
                if (".".equals(s.toString())) {
                    withdrawalAmountEdit.setText("0.");
                    withdrawalAmountEdit.setSelection(withdrawalAmountEdit.getText().toString().trim().length());
                }
                // Keeps at most two decimals: for "12.345" the dot is at index 2 and 6-1-2=3
                // digits follow, so the text is cut to "12.34".
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    withdrawalAmountEdit.setText(s);
                    withdrawalAmountEdit.setSelection(s.length());
                }
                //限制输入框只能输入正确的数字格式
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (s.toString().charAt(1) != '.') {
                        withdrawalAmountEdit.setText(s.subSequence(0, 1));
                        withdrawalAmountEdit.setSelection(1);
                        return;
                    } else {
                        if (s.toString().length() == 4) {
                            if (Double.parseDouble(s.toString()) < 0.01) {
                                withdrawalAmountEdit.setText("0.01");
                                withdrawalAmountEdit.setSelection(withdrawalAmountEdit.getText().toString().trim().length());
                            }
                        }
                    }
                }
                s = s.toString();
                // Values below 0.01 reset the amount to 0 and leave the labels as they were.
                if (".".equals(s)|| Double.parseDouble(s.toString())<0.01) { // 极端情况
                    withdrawAmount = 0;
                    return;
                }
                // Anything above the balance is clamped: with a balance of 100, typing 150
                // rewrites the field to the balance string and uses 100 for the labels.
                double mWithdrawAmount = Double.parseDouble(s.toString());
                if (mWithdrawAmount > balanceAmount) {
                    mWithdrawAmount = balanceAmount;
                    withdrawalAmountEdit.setText(DictUtils.toAmountString(balanceAmount));
                    withdrawalAmountEdit.setSelection(withdrawalAmountEdit.getText().toString().trim().length());
                }
                // The total, received and actual labels all show the same value, as nothing is
                // subtracted from the amount here.
                totalWithdrawalText.setText(DictUtils.formatAmount(mWithdrawAmount));
                withdrawAmount = mWithdrawAmount;
                receivedAmountText.setText(DictUtils.formatAmount(withdrawAmount));
                actualAmountText.setText(DictUtils.formatAmount(withdrawAmount));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == updateText) {
            // The chosen account replaces whatever the default-account lookup set, and the label
            // is redrawn.
            PaymentTypeActivity.launchForResult(this, new PaymentTypeActivity.PaymentTypeListener() {
                @Override
                public void onSelected(PaymentTypeBean bean) {
                    paymentType = bean;
                    refreshPayTypeText();
                }
            });
        } else if (v == withdrawAllText) {
            // Writing the balance into the field lets the watcher update withdrawAmount and the
            // labels.
            String strAmount = DictUtils.toAmountString(balanceAmount);
            withdrawalAmountEdit.setText(strAmount);
        } else if (v == submitText) {
            // The request is only sent when every check passes, which also ensures paymentType is
            // non-null inside submitWithdrawal.
            if (validateForm()) {
                submitWithdrawal();
            }
        } else if (v == agreementCheck) {
            // The field is taken from the view's checked state after toggling, so it stays in step
            // with the checkbox. It starts at 1, so it counts as agreed until the first toggle.
            agreementCheck.toggle();
            agreementAccepted = agreementCheck.isChecked() ? 1 : 0;
        }
    }

    /**
     * Checks run in a fixed order (password, account, agreement, amount) and stop at the first
     * failure with a toast, shaking the input field for the password and amount checks.
     */
    private boolean validateForm() {
        if (StringUtils.isEmpty(walletPasswordEdit.getText().toString())) {
            AnimationUtils.startAnimation(walletPasswordEdit, AnimationUtils.getShakeAnimation());
            toast("请输入提现密码");
            return false;
        }
        if (paymentType == null) {
            toast("请先选择到账账号");
            return false;
        }
        if (agreementAccepted == 0) {//未同意
            toast("请先阅读并同意《司机提现协议》");
            return false;
        }
        // withdrawAmount is 0 for empty, "." or sub-0.01 input, so this check catches all of
        // those.
        if (withdrawAmount <= 0) {
            AnimationUtils.startAnimation(withdrawalAmountEdit,AnimationUtils.getShakeAnimation());
            toast("提现金额不能为0");
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void refreshPayTypeText() {
        // Does nothing when no account is set. transfer_type 0 shows the bank name, 1 an Alipay
        // label and any other value a WeChat label, each with the account passed through
        // DictUtils.formatAccount.
        if (paymentType != null) {
            if (paymentType.transfer_type == 0) {// 银行卡转账
                payTypeText.setText(paymentType.bank + "(" + DictUtils.formatAccount(paymentType.bankaccount) + ")");
            } else if(paymentType.transfer_type == 1) {// 支付宝转账
                payTypeText.setText("支付宝账号(" + DictUtils.formatAccount(paymentType.payee_account) + ")");
            }else {//微信转账
                payTypeText.setText("微信账号("+ DictUtils.formatAccount(paymentType.payee_account) + ")");
            }
        }
    }

    /**
     * Starts the screen with the two amounts stored under the keys initData reads.
     */
    public static void start(com.hjq.base.BaseActivity host, Double balance,Double freeAmount) {
        Intent intent = new Intent(host, WithdrawActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("freeAmount", freeAmount);
        host.startActivity(intent);
    }

    /**
     * 司机提现申请
     */
    private void submitWithdrawal() {
        // The amount is sent as String.valueOf, e.g. 12.34 becomes "12.34" and 100 becomes
        // "100.0". The loading dialog runs from onStart to onEnd, and on success the server's
        // message, or a default text, is toasted before the screen closes.
        EasyHttp.post(this)
                .api(new FreightWithdrawalRequest()
                        .setAccountId(paymentType.id)
                        .setAmount(String.valueOf(withdrawAmount))
                        .setPassword(StringUtils.getString(walletPasswordEdit.getText().toString()))
                        .setTransferInstructions(StringUtils.getString(remarkEdit.getText().toString(),null)))
                .request(new com.hjq.http.listener.HttpCallback<HttpData<Void>>(this) {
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
                    public void onSucceed(HttpData<Void> data) {
                        toast(StringUtils.getString(data.getMessage(),"发起提现申请成功"));
                        finish();
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });
    }

    /**
     * 获取用户默认提现账号
     */
    private void loadPaymentType() {
        // Fetches the default payout account. A null payload leaves paymentType unchanged, so the
        // user must then pick one before validateForm passes.
        EasyHttp.post(this)
                .api(new DefaultCustomerTransferRequest())
                .request(new com.hjq.http.listener.HttpCallback<HttpData<PaymentTypeBean>>(this) {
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
                        if(data.getData()!=null){
                            paymentType = data.getData();
                            refreshPayTypeText();
                        }
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                        showDialog();
                    }
                });
    }

}
