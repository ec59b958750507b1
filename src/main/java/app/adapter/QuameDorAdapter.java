/*
 * Fills a ship_buy_item row for each ShipBean offered for sale. convert writes the title and a
 * ship category label, looked up with DictUtils in the "shipClass" dictionary. It then writes the
 * price, tonnage and build year, toggles the recommend tag and sets the star rating. Paging comes
 * from the BaseLoadMoreModule returned below.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import app.data.bean.ShipBean;
import app.shipping.DictUtils;
import dev.utils.common.StringUtils;

/**
 * desc       : 船舶购买
 */
public class QuameDorAdapter extends BaseQuickAdapter<ShipBean, BaseViewHolder> implements LoadMoreModule {
    public QuameDorAdapter() {
        super(R.layout.ship_buy_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShipBean item) {
        // Empty fields keep their label but get no unit: a price of "120" reads "价格：￥120万元", while
        // an empty price reads just "价格：￥". An empty build time shows "不限" instead. The category
        // code falls back to "" before the lookup.
        helper.setText(R.id.tv_tag, StringUtils.getString(item.title))
                .setText(R.id.tv_left_one, "船舶种类：" + StringUtils.getString(DictUtils.getTypeText(StringUtils.getString(item.ship_category, ""), "shipClass")))
                .setText(R.id.tv_left_two, "价格：￥" + (StringUtils.isNotEmpty(item.price) ? item.price + "万元" : ""))
                .setText(R.id.tv_right_one, "吨位：" + (StringUtils.isNotEmpty(item.tons) ? item.tons + "吨" : ""))
                .setText(R.id.tv_right_two, "建造时间：" + (StringUtils.isNotEmpty(item.build_time) ? item.build_time + "年" : "不限"))
                .setGone(R.id.tv_recommend, item.recommendPriority <= 0);
        // intValue drops the fraction, so a score of 3.7 draws 3 stars.
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.score.intValue());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
