/*
 * Binds contract rows. The contract_status string picks the status label, the date heading, which
 * timestamp is shown and the button caption, and then all texts are written in one chained call.
 * Validity and sign timestamps of zero or below are shown as empty text. The adapter also provides
 * a load-more module for paging.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import app.api.bean.ContractBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class ContractAdapter extends BaseQuickAdapter<ContractBean, BaseViewHolder> implements LoadMoreModule {

    public ContractAdapter(){
        super(R.layout.my_contract_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, ContractBean bean) {
        // With both ends at zero the date range reads only the separator, " 至 ". With only
        // valid_from set it reads "start 至 ".
        String start_time = bean.valid_from > 0 ? DateUtils.formatTime(bean.valid_from, "yyyy-MM-dd") : "";
        String end_time = bean.valid_to > 0 ? DateUtils.formatTime(bean.valid_to, "yyyy-MM-dd") : "";
        String contract_status_name;
        String date_title;
        String sign_date;
        String btn_title;
        // SENT is the only status that shows sign_dead_time and the sign caption. Calling equals
        // on the literal keeps a null status from throwing and sends it to the last branch.
        if ("SENT".equals(bean.contract_status)) {
            contract_status_name = "待签署";
            date_title = "签署截止时间:";
            sign_date = bean.sign_dead_time > 0 ? DateUtils.formatTime(bean.sign_dead_time, "yyyy-MM-dd HH:mm:ss") : "";
            btn_title = "签署合同";
        } else if ("OPERATION_COMPLETE".equals(bean.contract_status)) {
            // OPERATION_COMPLETE keeps the deadline heading but fills it from finish_time, and
            // offers viewing instead of signing.
            contract_status_name = "签署中";
            date_title = "签署截止时间:";
            sign_date = bean.finish_time > 0 ? DateUtils.formatTime(bean.finish_time, "yyyy-MM-dd HH:mm:ss") : "";
            btn_title = "查看合同";
        } else {
            // Any other status, including null or an unknown value, is treated as signed and shows
            // finish_time under the completion heading.
            contract_status_name = "已签署";
            date_title = "签署完成时间:";
            sign_date = bean.finish_time > 0 ? DateUtils.formatTime(bean.finish_time, "yyyy-MM-dd HH:mm:ss") : "";
            btn_title = "查看合同";
        }
        helper.setText(R.id.tv_name, StringUtils.checkValue(bean.contract_title))
                .setText(R.id.tv_contract_number, StringUtils.checkValue(bean.contract_no))
                .setText(R.id.tv_first_party, StringUtils.checkValue(bean.part_a))
                .setText(R.id.tv_second_party, StringUtils.checkValue(bean.part_b))
                .setText(R.id.tv_date, start_time + " 至 " + end_time)
                .setText(R.id.tv_contract_time_title, date_title)
                .setText(R.id.tv_contract_time, sign_date)
                .setText(R.id.tv_status, contract_status_name)
                .setText(R.id.btn_sign_contract,btn_title);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
