/*
 * Binds saved payment accounts. Each row gets an icon and a label chosen by transfer_type: 0 for a
 * bank card, 1 for Alipay, 2 for WeChat. The account number is passed through
 * DictUtils.formatAccount inside the label, and a default marker is shown for the default account.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.PaymentTypeBean;

import org.jetbrains.annotations.NotNull;

import app.shipping.DictUtils;

public class PaymentTypeAdapter extends BaseQuickAdapter<PaymentTypeBean, BaseViewHolder> {

    public PaymentTypeAdapter() {
        super(R.layout.payment_type_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PaymentTypeBean item) {
        String bankAccount = "";
        // These defaults are kept for any other transfer_type, so such a row shows the union-pay
        // icon with empty text.
        int imaResId = R.drawable.ic_union_pay;

        // A bank row uses the bank name and bankaccount, while the Alipay and WeChat rows use
        // payee_account. For example, type 1 gives "支付宝账号(" + formatted payee_account + ")".
        if (item.transfer_type == 0) {
            bankAccount = item.bank + "(" + DictUtils.formatAccount(item.bankaccount) + ")";
        } else if (item.transfer_type == 1) {
            imaResId = R.drawable.ic_alipay;
            bankAccount = "支付宝账号" + "(" + DictUtils.formatAccount(item.payee_account) + ")";
        } else if (item.transfer_type == 2) {
            imaResId = R.drawable.ic_wechat;
            bankAccount = "微信账号" + "(" + DictUtils.formatAccount(item.payee_account) + ")";
        }

        // The default marker is visible only when is_default_account is exactly 1.
        holder.setVisible(R.id.img_default, item.is_default_account == 1)
                .setText(R.id.txt_bank_type, bankAccount)
                .setImageResource(R.id.img_bank_type, imaResId);
    }

}
