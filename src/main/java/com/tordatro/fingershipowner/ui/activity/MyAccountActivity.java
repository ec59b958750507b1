/*
 * Shows the user's wallet balances and links to the withdraw, wallet password reset and payment
 * method screens. Balances are fetched with a POST wallet request on every onResume. On success
 * the available and frozen amounts are parsed into fields and displayed. Those fields are also
 * what the withdraw button passes on, so before the first successful load they are 0. Loading
 * shows a dialog in onStart and hides it in onEnd.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.app.BaseActivity;
import com.tordatro.fingershipowner.http.bean.AccountBean;
import net.sydalor.HttpData;
import app.api.request.MyWalletRequest;
import app.shipping.DictUtils;

import com.hjq.http.EasyHttp;

import dev.utils.common.StringUtils;

import okhttp3.Call;

public final class MyAccountActivity extends BaseActivity {

    private AppCompatTextView balanceText;//余额可提现
    private AppCompatTextView frozenText;//冻结金额
    private AppCompatTextView serviceChargePlanText;
    private AppCompatTextView serviceChargeCloseText;//服务费结清
    private AppCompatTextView awardText;//赏金收支
    private LinearLayoutCompat rechargeLayout;//充值
    private LinearLayoutCompat withdrawLayout;//提现
    private AppCompatTextView withdrawalRecordText;//提现记录
    private AppCompatTextView rechargeRecordText;//充值记录
    private AppCompatTextView maintainText;//支付方式
    private AppCompatTextView incomeExpenditureText;//收支明细
    private LinearLayoutCompat passwordLayout;

    /**
     * Last successfully loaded available balance, handed to WithdrawActivity; it stays 0.0 until a
     * load succeeds.
     */
    private double balanceAmount;//余额可提现
    /**
     * Last successfully loaded frozen amount, also handed to WithdrawActivity.
     */
    private double freezeAmount;//冻结金额
    private double serviceChargePlanAmount;
    private double freeAmount;
    private double serviceChargeCloseAmount;//服务费结清
    private double awardAmount;//赏金收支
    private double maintainAmount;


    @Override
    public int getLayoutId() {
        return R.layout.my_account_activity;
    }

    @Override
    public void initData() {
        // These three amounts are only filled with the "0.00" placeholder; the wallet response
        // handled below never updates them.
        serviceChargePlanText.setText("0.00");
        serviceChargeCloseText.setText("0.00");
        awardText.setText("0.00");

    }

    @Override
    public void initView() {
        balanceText = findViewById(R.id.tv_account_balance);
        frozenText = findViewById(R.id.tv_account_frozen);
        serviceChargePlanText = findViewById(R.id.tv_account_service_charge_plan);
        serviceChargeCloseText = findViewById(R.id.tv_account_service_charge_close);
        awardText = findViewById(R.id.tv_account_award);
        rechargeLayout = findViewById(R.id.ll_account_recharge);
        withdrawLayout = findViewById(R.id.ll_account_withdraw);
        withdrawalRecordText = findViewById(R.id.tv_account_withdrawal_record);
        rechargeRecordText = findViewById(R.id.tv_account_recharge_record);
        maintainText = findViewById(R.id.tv_account_maintain);
        incomeExpenditureText = findViewById(R.id.tv_account_income_expenditure);
        passwordLayout = findViewById(R.id.ll_account_password);
        // Registers the clickable rows and links with the base activity's click handling, so taps
        // reach onClick.
        setOnClickListener(rechargeLayout, withdrawLayout,passwordLayout, rechargeRecordText, withdrawalRecordText, maintainText,incomeExpenditureText);
    }

    @Override
    public void onClick(View view) {
        // Tapping recharge only shows an under-construction toast.
        if (view == rechargeLayout) {
            com.hjq.toast.ToastUtils.show("正在建设中。。。");
        } else if (view == withdrawLayout) {
            // Passes the amounts from the last successful load, not freshly fetched ones.
            WithdrawActivity.start(this,balanceAmount,freezeAmount);
        } else if (view == passwordLayout) {
            startActivity(WalletPasswordResetActivity.class);
        } else if (view == rechargeRecordText) {
        } else if (view == withdrawalRecordText) {
            com.hjq.toast.ToastUtils.show("正在建设中。。。");
        } else if (view == maintainText) {
            startActivity(PaymentTypeActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means the amounts are fetched again after returning from the
        // screens opened here, such as withdraw.
        loadAccount();
    }

    /**
     * 获取账户记录
     */
    private void loadAccount() {

        EasyHttp.post(this).api(new MyWalletRequest()).request(new com.hjq.http.listener.HttpCallback<HttpData<AccountBean>>(this) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // Only the displayed text resets to "0.00"; balanceAmount and freezeAmount keep
                // their previous values, so withdraw still receives the last loaded numbers.
                balanceText.setText("0.00");
                frozenText.setText("0.00");
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // Hides the dialog that onStart showed, which ends the loading state.
                MyAccountActivity.this.hideDialog();
            }

            @Override
            public void onSucceed(HttpData<AccountBean> result) {
                if (result.getData() != null) {
                    // A null amount is replaced by "0" through StringUtils.getString before
                    // parsing. For example, "12.5" parses to 12.5 and is then shown through
                    // DictUtils.formatAmount. Text that is not a number throws
                    // NumberFormatException.
                    balanceAmount = Double.parseDouble(StringUtils.getString(result.getData().balanceAmount, "0"));//可提币
                    freezeAmount = Double.parseDouble(StringUtils.getString(result.getData().freezeAmount, "0"));//冻结币

                    balanceText.setText(DictUtils.formatAmount(balanceAmount));
                    frozenText.setText(DictUtils.formatAmount(freezeAmount));
                }

            }

            @Override
            public void onStart(Call call) {
                super.onStart(call);
                MyAccountActivity.this.showDialog();
            }
        });
    }
}
