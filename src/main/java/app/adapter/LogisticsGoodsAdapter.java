package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;

import org.jetbrains.annotations.NotNull;

import app.http.model.GoodsBean;
import app.shipping.Constants;
import app.shipping.DictUtils;

import f.b.g.p0;

import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

//货物信息列表Adapter
public class LogisticsGoodsAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> implements e.f.a.b.a.b0.k_2 {

    public LogisticsGoodsAdapter(int layoutResId) {
        super(R.layout.logistics_goods_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, GoodsBean item) {
        ShapeTextView tvGoodsItemType = helper.getView(R.id.tv_goods_item_type);
        TypeBean typeBean = DictUtils.findModelType(p0.X(item.model, ""));
        // 报价信息
        if (typeBean != null) {
            // The fill colour comes from the dictionary entry's colorId, so each entry's colorId
            // must be a colour resource id.
            tvGoodsItemType.x().o0(getContext().getResources().getColor(typeBean.colorId)).N();
            tvGoodsItemType.setText(typeBean.text);
            // The offer summary depends on an exact match with the dictionary text "议价". Any other
            // model text leaves the offer row untouched.
            if (typeBean.text.equals("议价")) {
                // A quote count of "0" is treated the same as having no quote.
                if (p0.k0(item.total_quotation) && !item.total_quotation.equals("0")){//存在报价
                    helper.setGone(R.id.ll_goods_item_offer, false)
                            .setText(R.id.tv_goods_item_number_offer, p0.X(item.total_quotation, "0"))//报价数量
                            .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + p0.X(item.new_price, ""))//最新报价
                            .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + p0.X(item.low_price, ""));//最低报价
                }
            }
        }
        //货源类型
        int goodsAreaType = 0;
        // If the lookup fails, goodsAreaType stays 0 and the item is laid out as type 0.
        TypeBean isContBean = DictUtils.findDict(p0.X(item.type,""),"publishedSourcesType");
        if (isContBean != null){
            helper.setText(R.id.tv_goods_item_goods_type,isContBean.text);
            // The dictionary value must be a decimal integer string, because parseInt throws
            // NumberFormatException otherwise. Types 0 to 3 have branches below, and any other
            // number gets only the shared visibility rules.
            goodsAreaType = Integer.parseInt(isContBean.value);
        }
        //是否含税
        String isContTax = Constants.defaultFlagOn.equals(item.is_tax_inclusive) ? "/含税" : "/不含税";

        //船只要求
        String shipRequire = "";
        TypeBean isHaveBean = DictUtils.findDict(p0.X(item.is_assign_ship_requirement, ""), "yesOrNo");
        if (isHaveBean != null) {
            // Only the dictionary text "是" gives "指定". Any other match gives "暂无", and a failed
            // lookup leaves the text empty.
            shipRequire = isHaveBean.text.equals("是") ? "指定" : "暂无";
        }
        //期望运费
        String expected_price = p0.k0(item.expected_price) ? "￥" + item.expected_price : "电议";
        //货物重量单位
        TypeBean goodsUnitBean = DictUtils.findDict(p0.X(item.goods_unit, ""), "publishedSourcesGoodsWeight");
        // Stays empty when the unit lookup fails, so the description and weight texts then show no
        // unit.
        String goodsUnit = "";
        if (goodsUnitBean != null) {
            goodsUnit = goodsUnitBean.text;
            // When the unit lookup fails, the price view is not written.
            helper.setText(R.id.tv_goods_item_price, expected_price + "/" + goodsUnit);
        }
        EasyCountDownTextview tvCountdown = helper.getView(R.id.tv_countdown_time);
        //倒计时
        tvCountdown.setVisibility(View.VISIBLE);
        helper.setGone(R.id.tv_time_disabled, true);
        if (p0.k0(item.valid_time)) {
            final long time = f.b.g.x.J0(item.valid_time, "yyyy-MM-dd HH:mm:ss");
            // A non-positive result is shown as expired. The countdown is replaced by the disabled
            // label.
            if (time <= 0) {
                //隐藏倒计时
                tvCountdown.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            } else {
                // The first four entries of the split result are passed in order to the countdown,
                // so the array needs at least four elements.
                final int[] ints = f.b.g.x.E2(time);
                tvCountdown.x(ints[0], ints[1], ints[2], ints[3]);
                tvCountdown.A();
            }
        } else {
            //隐藏倒计时
            tvCountdown.setVisibility(View.GONE);
            helper.setVisible(R.id.tv_time_disabled, true);
        }
        // The first callback swaps the countdown for the disabled label, the same state as an item
        // that is already expired. The second callback is left empty.
        tvCountdown.s(new g.a.a.b_2() {
            @Override
            public void a() {
                tvCountdown.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            }

            @Override
            public void b(long l) {

            }
        });

        // Example: weight "500", unit "吨" and the tax flag on give "500吨/含税/" followed by the
        // customer name.
        String goods_description = p0.X(item.goods_weight, "0") + goodsUnit + isContTax + "/" + p0.X(item.customer_name, "");
        // Only type 1 shows the ship row, and every other type shows the car row. The three-column
        // row is hidden for types 0 and 1 and shown for 2 and 3.
        helper.setGone(R.id.rl_item_ship, goodsAreaType != 1)//船/车
                .setGone(R.id.rl_item_car, goodsAreaType == 1)
                .setGone(R.id.tv_ignore_goods_item_three, goodsAreaType == 0 || goodsAreaType == 1)
                .setGone(R.id.tv_goods_item_three_one, goodsAreaType == 0 || goodsAreaType == 1)
                .setGone(R.id.tv_goods_item_three_two, goodsAreaType == 0 || goodsAreaType == 1);
        ShapeTextView tvIgnoreGoodsItemOne = helper.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView tvIgnoreGoodsItemTwo = helper.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView tvIgnoreGoodsItemThree = helper.getView(R.id.tv_ignore_goods_item_three);

        // Ship layout. The requirement row is hidden, and the port and province fields fill the
        // ship-specific views.
        if (goodsAreaType == 1){//船
            String loadListDate = "";
            if (p0.k0(item.loading_start_time)) {
                // Keeps only the date part of the loading start time, which is then joined to
                // loading_days with "+".
                loadListDate = f.b.g.x.M2(item.loading_start_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");//装卸日期
            }
            helper.setGone(R.id.ll_goods_item_require, true)
                    .setText(R.id.tv_goods_item_load_port, p0.X(item.point_of_origin, ""))//起运港
                    .setText(R.id.tv_goods_item_load_city, p0.X(item.provinces_start, ""))//起运省市
                    .setText(R.id.tv_goods_item_upload_port, p0.X(item.destination, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_city, p0.X(item.provinces_end, ""))//目的省市
                    .setText(R.id.tv_goods_item_ship_require, p0.X(shipRequire, ""))//船只要求
                    .setText(R.id.tv_goods_item_weight_require, p0.X(item.goods_weight, "") + goodsUnit)//吨重要求
                    .setText(R.id.tv_goods_item_load_date, loadListDate + "+" + p0.X(item.loading_days, ""));//装卸货日期
        } else if (goodsAreaType == 0){
            helper.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true);
            helper.setText(R.id.tv_goods_item_load_area, p0.X(item.provinces_start, ""))//起运省市
                    .setText(R.id.tv_goods_item_load_address, p0.X(item.point_of_origin, ""))//起运港
                    .setText(R.id.tv_goods_item_load_time, p0.X(item.loading_start_time, ""))//装货时间
                    .setText(R.id.tv_goods_item_upload_area, p0.X(item.provinces_end, ""))//目的省市
                    .setText(R.id.tv_goods_item_upload_address, p0.X(item.destination, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_time, p0.X(item.delivery_time, ""));//卸货时间
        } else if (goodsAreaType == 2){
            // Labels and colours are set on every bind because recycled views may carry another
            // type's labels.
            tvIgnoreGoodsItemOne.setText("起");
            tvIgnoreGoodsItemOne.x().o0(getContext().getResources().getColor(com.hjq.base.R.color.orange_ef8a47)).N();
            tvIgnoreGoodsItemTwo.setText("终");
            tvIgnoreGoodsItemTwo.x().o0(getContext().getResources().getColor(dev.utils.R.color.green)).N();
            tvIgnoreGoodsItemThree.setText("装");
            tvIgnoreGoodsItemThree.x().o0(getContext().getResources().getColor(com.hjq.base.R.color.gray52637C)).N();
            // Types 2 and 3 put the loading address and time into the three-column row instead of
            // the separate time views.
            helper.setGone(R.id.tv_goods_item_load_time, true)//装货时间
                    .setGone(R.id.tv_goods_item_upload_time, true)//卸货时间
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);
            helper.setText(R.id.tv_goods_item_load_area, p0.X(item.port, ""))//起运港
                    .setText(R.id.tv_goods_item_load_address, p0.X(item.provinces_start, ""))//起运港省市
                    .setText(R.id.tv_goods_item_upload_area, p0.X(item.end_port, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_address, p0.X(item.provinces_end, ""))//目的港省市
                    .setText(R.id.tv_goods_item_three_one, p0.X(item.point_of_origin, ""))//起运地址
                    .setText(R.id.tv_goods_item_three_two, p0.X(item.loading_start_time, ""));//装货时间
        } else if (goodsAreaType == 3){
            // Same as type 2 except that the third label reads "卸".
            tvIgnoreGoodsItemOne.setText("起");
            tvIgnoreGoodsItemOne.x().o0(getContext().getResources().getColor(com.hjq.base.R.color.orange_ef8a47)).N();
            tvIgnoreGoodsItemTwo.setText("终");
            tvIgnoreGoodsItemTwo.x().o0(getContext().getResources().getColor(dev.utils.R.color.green)).N();
            tvIgnoreGoodsItemThree.setText("卸");
            tvIgnoreGoodsItemThree.x().o0(getContext().getResources().getColor(com.hjq.base.R.color.gray52637C)).N();
            helper.setGone(R.id.tv_goods_item_load_time, true)//装货时间
                    .setGone(R.id.tv_goods_item_upload_time, true)//卸货时间
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);
            helper.setText(R.id.tv_goods_item_load_area, p0.X(item.port, ""))//起运港
                    .setText(R.id.tv_goods_item_load_address, p0.X(item.provinces_start, ""))//起运港省市
                    .setText(R.id.tv_goods_item_upload_area, p0.X(item.end_port, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_address, p0.X(item.provinces_end, ""))//目的港省市
                    .setText(R.id.tv_goods_item_three_one, p0.X(item.point_of_origin, ""))//起运地址
                    .setText(R.id.tv_goods_item_three_two, p0.X(item.loading_start_time, ""));//装货时间
        }

        helper.setText(R.id.tv_goods_item_name, p0.X(item.goods_name, ""))//货物名称
                .setText(R.id.tv_goods_item_description, goods_description);//货物描述

    }

    @NotNull
    @Override
    public e.f.a.b.a.b0.h_2 c(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // A new instance is returned on each call, built around the given adapter.
        return new e.f.a.b.a.b0.h_2(baseQuickAdapter);
    }
}
