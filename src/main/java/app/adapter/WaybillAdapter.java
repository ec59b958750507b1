/*
 * Binds waybill rows into a paged list by joining bean fields with fixed label text, and formats
 * the loading time with a date utility. It also supplies the load-more module for paging.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.ship.owner.data.bean.WaybillBean;

import lib.common.util.DateUtils;

import org.jetbrains.annotations.NotNull;

public class WaybillAdapter extends BaseQuickAdapter<WaybillBean, BaseViewHolder> implements LoadMoreModule {
    public WaybillAdapter(int layoutResId ) {
        super(layoutResId);
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, WaybillBean bean) {
        // Plain concatenation prints "null" for a missing field; a null contactman, for example,
        // shows the label followed by null. Appending an empty string turns fields such as
        // carriage into text. The goods line reads name, weight with the ton unit and count with
        // the piece unit, for example "Coal 50吨 3件".
        helper.setText(R.id.tv_waybill_billno,"运单号："+bean.billno)
                .setText(R.id.tv_waybill_item_ship_company,bean.sc_customer_name+"")
                .setText(R.id.tv_waybill_item_contactman,"联系人："+bean.contactman)
                .setText(R.id.tv_waybill_item_contactphone,"联系方式："+bean.contactphone)
                .setText(R.id.tv_waybill_item_ship_route,bean.start_place+"-"+bean.end_place)
                .setText(R.id.tv_waybill_item_goods,bean.goodsname+" "+bean.goodsweight+"吨 "+bean.goodscount+"件")
                .setText(R.id.tv_waybill_item_carriage,bean.carriage+"")
                .setText(R.id.tv_waybill_item_containertime, DateUtils.formatTime(bean.containertime,"yyyy-MM-dd HH:mm"));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
