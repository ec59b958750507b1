/*
 * Binds carriage rows into a paged list. Each bean's string timestamps are parsed to long and
 * formatted as dates, and its text fields are written to the row's views. The int given at
 * construction decides whether the action bar with a cancel button is shown. The adapter supplies
 * its own load-more module so the list can append further pages.
 */
package app.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.CarriageListBean;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class CarriageListAdapter extends BaseQuickAdapter<CarriageListBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fixed for the adapter's lifetime. Only the value 1 shows the action bar; any other value
     * hides it.
     */
    private int type;

    public CarriageListAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NotNull BaseViewHolder helper, CarriageListBean item) {
        // Both branches set ll_submit, so a recycled row never keeps the visibility left by a
        // previous bind. The inner buttons are set only in the type 1 branch and stay hidden with
        // their parent otherwise.
        if (type == 1){
            helper.setVisible(R.id.ll_submit,true)
                    .setVisible(R.id.sb_ship_date,false)
                    .setVisible(R.id.sb_logistics,false)
                    .setVisible(R.id.sb_carriage_cancel,true);
        }else {
            helper.setGone(R.id.ll_submit,true);
        }
        // Only non-empty timestamp fields are parsed; empty ones give an empty date text. A
        // non-empty value that is not a whole number makes Long.parseLong throw
        // NumberFormatException, which ends the bind.
        String create_time = StringUtils.isNotEmpty(item.createdate) ? DateUtils.formatTime(Long.parseLong(item.createdate), "yyyy-MM-dd HH:mm:ss") : "";
        String load_time = StringUtils.isNotEmpty(item.containertime) ? DateUtils.formatTime(Long.parseLong(item.containertime), "yyyy-MM-dd HH:mm:ss") : "";
        String upload_time = StringUtils.isNotEmpty(item.deliverytime) ? DateUtils.formatTime(Long.parseLong(item.deliverytime), "yyyy-MM-dd HH:mm:ss") : "";
        // Ship name and outside ship number use the unassigned text as their fallback argument,
        // while every other field passes an empty string. The waybill number and price get fixed
        // prefixes.
        helper.setText(R.id.tv_goods_name, StringUtils.getString(item.goodsname, ""))
                .setText(R.id.tv_waybill_no, "运单号: " + StringUtils.getString(item.billno, ""))
                .setText(R.id.tv_create_date, StringUtils.getString(create_time, ""))
                .setText(R.id.tv_price, "￥" + StringUtils.getString(item.customer_price, ""))
                .setText(R.id.tv_description, StringUtils.getString(item.customer_name, ""))
                .setText(R.id.tv_load_port, StringUtils.getString(item.startport, ""))
                .setText(R.id.tv_load_date, StringUtils.getString(load_time, ""))
                .setText(R.id.tv_upload_port, StringUtils.getString(item.endport, ""))
                .setText(R.id.tv_upload_date, StringUtils.getString(upload_time, ""))
                .setText(R.id.tv_ship_name, StringUtils.getString(item.ship_name, "未指派"))
                .setText(R.id.tv_out_ship_no, StringUtils.getString(item.out_ship_number, "未指派"));
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Required by LoadMoreModule; the library attaches the returned module to this adapter for
        // paging.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
