/*
 * Fills one goods-source row from a GoodsSourceDetailsBean and adds load-more paging through
 * BaseLoadMoreModule. convert resolves the model tag, source type, ship requirement and weight
 * unit through DictUtils dictionaries, then lets the numeric source type choose which location
 * rows, tags and texts are shown. It also runs a countdown toward valid_time, switching to the
 * disabled-time label when that time is missing, past, or reached while on screen. Rows are
 * recycled, so several views are put back to a default before the branches change them.
 */
package app.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;

import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.http.response.GoodsSourceDetailsBean;
import app.shipping.Constants;
import app.shipping.DictUtils;

import dev.utils.common.DateUtils;
import dev.utils.common.StringUtils;

import ir.samanjafari.easycountdowntimer.CountDownInterface;
import ir.samanjafari.easycountdowntimer.EasyCountDownTextview;

//货物信息列表Adapter
public class LogisticsGoodsAdapter extends BaseQuickAdapter<GoodsSourceDetailsBean, BaseViewHolder> implements LoadMoreModule {

    public LogisticsGoodsAdapter(int layoutResId) {
        super(R.layout.logistics_goods_item);
    }

    /**
     * Runs for each bound row on a holder that may be recycled, so views set here can still hold
     * what an earlier item wrote.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, GoodsSourceDetailsBean item) {
        ShapeTextView tvGoodsItemType = helper.getView(R.id.tv_goods_item_type);
        // A null model falls back to an empty key; when no dictionary entry matches, the tag
        // styling and the offer check are both skipped.
        TypeBean typeBean = DictUtils.getModelBean(StringUtils.getString(item.model, ""));
        // 报价信息
        helper.setGone(R.id.ll_goods_item_offer, true);
        if (typeBean != null) {
            // The tag background takes the entry's colorId colour through the shape drawable
            // builder and is applied with intoBackground.
            tvGoodsItemType.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(typeBean.colorId)).intoBackground();
            tvGoodsItemType.setText(typeBean.text);
            // The offer summary depends on an exact match with the dictionary text "议价". Any other
            // model text leaves the offer row hidden.
            if (typeBean.text.equals("议价")) {
                // An offer shows only for a non-empty total that is not the literal "0":
                // total_quotation "3" shows count 3 with the latest and lowest prices, while "0"
                // or empty keeps the row hidden.
                if (StringUtils.isNotEmpty(item.total_quotation) && !item.total_quotation.equals("0")){//存在报价
                    helper.setGone(R.id.ll_goods_item_offer, false)
                            .setText(R.id.tv_goods_item_number_offer, StringUtils.getString(item.total_quotation, "0"))//报价数量
                            .setText(R.id.tv_goods_item_newest_offer, "最新：￥" + StringUtils.getString(item.new_price, ""))//最新报价
                            .setText(R.id.tv_goods_item_minimum_offer, "最低：￥" + StringUtils.getString(item.low_price, ""));//最低报价
                }
            }
        }
        //货源类型
        int goodsAreaType = 0;
        // publishedSourcesType gives the source type; its value string is parsed into the int that
        // picks the layout branch below, so a non-numeric value makes parseInt throw. With no
        // match, goodsAreaType stays 0 and the row renders as type 0.
        TypeBean isContBean = DictUtils.getDictBean(StringUtils.getString(item.type,""),"publishedSourcesType");
        if (isContBean != null){
            helper.setText(R.id.tv_goods_item_goods_type,isContBean.text);
            goodsAreaType = Integer.parseInt(isContBean.value);
        }
        //是否含税
        String isContTax = Constants.defaultFlagOn.equals(item.is_tax_inclusive) ? "/含税" : "/不含税";

        //船只要求
        String shipRequire = "";
        // Ship requirement reads 指定 only when the yesOrNo entry text is exactly 是, 暂无 for any
        // other entry, and stays empty when no entry matches; it is shown only in the type 1
        // layout.
        TypeBean isHaveBean = DictUtils.getDictBean(StringUtils.getString(item.is_assign_ship_requirement, ""), "yesOrNo");
        if (isHaveBean != null) {
            shipRequire = isHaveBean.text.equals("是") ? "指定" : "暂无";
        }
        //期望运费
        String expected_price = StringUtils.isNotEmpty(item.expected_price) ? "￥" + item.expected_price : "电议";
        //货物重量单位
        TypeBean goodsUnitBean = DictUtils.getDictBean(StringUtils.getString(item.goods_unit, ""), "publishedSourcesGoodsWeight");
        // goodsUnit stays empty without a match and is reused in the type 1 weight text and in the
        // description.
        String goodsUnit = "";
        if (goodsUnitBean != null) {
            goodsUnit = goodsUnitBean.text;
            // Price is expected_price with a ￥ prefix, or 电议 when empty, then the unit:
            // expected_price "80" and unit text "吨" give ￥80/吨.
            helper.setText(R.id.tv_goods_item_price, expected_price + "/" + goodsUnit);
        }
        // The countdown is first shown and the disabled label hidden, the running-timer state,
        // before valid_time decides otherwise.
        EasyCountDownTextview tvCountdown = helper.getView(R.id.tv_countdown_time);
        //倒计时
        tvCountdown.setVisibility(View.VISIBLE);
        helper.setGone(R.id.tv_time_disabled, true);
        if (StringUtils.isNotEmpty(item.valid_time)) {
            // Difference between valid_time, parsed as yyyy-MM-dd HH:mm:ss, and now; the code
            // treats zero or less as already expired.
            final long time = DateUtils.getTimeDiffByCurrent(item.valid_time, "yyyy-MM-dd HH:mm:ss");
            if (time <= 0) {
                //隐藏倒计时
                tvCountdown.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            } else {
                // The remaining milliseconds are split into a four-part array whose entries go to
                // setTime in index order before the timer starts.
                final int[] ints = DateUtils.millisToTimeArrays(time);
                tvCountdown.setTime(ints[0], ints[1], ints[2], ints[3]);
                tvCountdown.startTimer();
            }
        } else {
            //隐藏倒计时
            tvCountdown.setVisibility(View.GONE);
            // A missing valid_time gives the same expired state as a past one.
            helper.setVisible(R.id.tv_time_disabled, true);
        }
        // Registered on every bind; when the countdown finishes it hides the timer and shows the
        // disabled label, the same end state as an expired valid_time.
        tvCountdown.setOnTick(new CountDownInterface() {
            @Override
            public void onFinish() {
                tvCountdown.setVisibility(View.GONE);
                helper.setVisible(R.id.tv_time_disabled, true);
            }

            @Override
            public void onTick(long l) {

            }
        });

        // Description is weight (default 0), unit, tax label and customer name: weight "500", unit
        // "吨", tax flag on and customer "A" give 500吨/含税/A. Because equals is called on
        // defaultFlagOn, a null is_tax_inclusive yields /不含税.
        String goods_description = StringUtils.getString(item.goods_weight, "0") + goodsUnit + isContTax + "/" + StringUtils.getString(item.customer_name, "");
        // Only type 1 shows the ship block; every other value, including the default 0, shows the
        // car block. The third location row is hidden for types 0 and 1 and shown otherwise, and
        // types 2 and 3 set it again below.
        helper.setGone(R.id.rl_item_ship, goodsAreaType != 1)//船/车
                .setGone(R.id.rl_item_car, goodsAreaType == 1)
                .setGone(R.id.tv_ignore_goods_item_three, goodsAreaType == 0 || goodsAreaType == 1)
                .setGone(R.id.tv_goods_item_three_one, goodsAreaType == 0 || goodsAreaType == 1)
                .setGone(R.id.tv_goods_item_three_two, goodsAreaType == 0 || goodsAreaType == 1);
        // The three tag views are restyled only in the type 2 and 3 branches.
        ShapeTextView tvIgnoreGoodsItemOne = helper.getView(R.id.tv_ignore_goods_item_one);
        ShapeTextView tvIgnoreGoodsItemTwo = helper.getView(R.id.tv_ignore_goods_item_two);
        ShapeTextView tvIgnoreGoodsItemThree = helper.getView(R.id.tv_ignore_goods_item_three);

        // Type 1 hides the requirement row and fills the ship block; the load date keeps only the
        // day of loading_start_time and appends + and loading_days, so day D with loading_days 3
        // reads D+3.
        if (goodsAreaType == 1){//船
            String loadListDate = "";
            if (StringUtils.isNotEmpty(item.loading_start_time)) {
                loadListDate = DateUtils.parseString(item.loading_start_time, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");//装卸日期
            }
            helper.setGone(R.id.ll_goods_item_require, true)
                    .setText(R.id.tv_goods_item_load_port, StringUtils.getString(item.point_of_origin, ""))//起运港
                    .setText(R.id.tv_goods_item_load_city, StringUtils.getString(item.provinces_start, ""))//起运省市
                    .setText(R.id.tv_goods_item_upload_port, StringUtils.getString(item.destination, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_city, StringUtils.getString(item.provinces_end, ""))//目的省市
                    .setText(R.id.tv_goods_item_ship_require, StringUtils.getString(shipRequire, ""))//船只要求
                    .setText(R.id.tv_goods_item_weight_require, StringUtils.getString(item.goods_weight, "") + goodsUnit)//吨重要求
                    .setText(R.id.tv_goods_item_load_date, loadListDate + "+" + StringUtils.getString(item.loading_days, ""));//装卸货日期
        } else if (goodsAreaType == 0){
            // Type 0 shows both time fields and puts provinces in the area slots and
            // point_of_origin or destination in the address slots, whereas types 2 and 3 put ports
            // in the area slots and provinces in the address slots.
            helper.setGone(R.id.tv_ignore_goods_item_three, true)
                    .setGone(R.id.tv_goods_item_three_one, true)
                    .setGone(R.id.tv_goods_item_three_two, true);
            helper.setGone(R.id.tv_goods_item_load_time, false)
                    .setGone(R.id.tv_goods_item_upload_time, false);
            helper.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.provinces_start, ""))//起运省市
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.point_of_origin, ""))//起运港
                    .setText(R.id.tv_goods_item_load_time, StringUtils.getString(item.loading_start_time, ""))//装货时间
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.provinces_end, ""))//目的省市
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.destination, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_time, StringUtils.getString(item.delivery_time, ""));//卸货时间
        } else if (goodsAreaType == 2){
            // Type 2 tags read 起, 终 and 装 in orange, green and grey; the separate time fields are
            // hidden, and the third row carries point_of_origin and loading_start_time.
            tvIgnoreGoodsItemOne.setText("起");
            tvIgnoreGoodsItemOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreGoodsItemTwo.setText("终");
            tvIgnoreGoodsItemTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tvIgnoreGoodsItemThree.setText("装");
            tvIgnoreGoodsItemThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            helper.setGone(R.id.tv_goods_item_load_time, true)//装货时间
                    .setGone(R.id.tv_goods_item_upload_time, true)//卸货时间
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);
            helper.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))//起运港
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provinces_start, ""))//起运港省市
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.end_port, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provinces_end, ""))//目的港省市
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.point_of_origin, ""))//起运地址
                    .setText(R.id.tv_goods_item_three_two, StringUtils.getString(item.loading_start_time, ""));//装货时间
        } else if (goodsAreaType == 3){
            // Type 3 matches type 2 except that the third tag reads 卸; a type outside 0 to 3 skips
            // all four branches and keeps only the visibility set above.
            tvIgnoreGoodsItemOne.setText("起");
            tvIgnoreGoodsItemOne.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.orange_ef8a47)).intoBackground();
            tvIgnoreGoodsItemTwo.setText("终");
            tvIgnoreGoodsItemTwo.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.green)).intoBackground();
            tvIgnoreGoodsItemThree.setText("卸");
            tvIgnoreGoodsItemThree.getShapeDrawableBuilder().setSolidColor(getContext().getResources().getColor(R.color.gray52637C)).intoBackground();
            helper.setGone(R.id.tv_goods_item_load_time, true)//装货时间
                    .setGone(R.id.tv_goods_item_upload_time, true)//卸货时间
                    .setGone(R.id.tv_ignore_goods_item_three, false)
                    .setGone(R.id.tv_goods_item_three_one, false)
                    .setGone(R.id.tv_goods_item_three_two, false);
            helper.setText(R.id.tv_goods_item_load_area, StringUtils.getString(item.port, ""))//起运港
                    .setText(R.id.tv_goods_item_load_address, StringUtils.getString(item.provinces_start, ""))//起运港省市
                    .setText(R.id.tv_goods_item_upload_area, StringUtils.getString(item.end_port, ""))//目的港
                    .setText(R.id.tv_goods_item_upload_address, StringUtils.getString(item.provinces_end, ""))//目的港省市
                    .setText(R.id.tv_goods_item_three_one, StringUtils.getString(item.point_of_origin, ""))//起运地址
                    .setText(R.id.tv_goods_item_three_two, StringUtils.getString(item.loading_start_time, ""));//装货时间
        }

        // Name and description are written last, for every source type.
        helper.setText(R.id.tv_goods_item_name, StringUtils.getString(item.goods_name, ""))//货物名称
                .setText(R.id.tv_goods_item_description, goods_description);//货物描述

    }

    /**
     * Supplies the module BaseQuickAdapter uses to drive load-more paging for this list.
     */
    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
