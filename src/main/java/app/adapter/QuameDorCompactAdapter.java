/*
 * Binds each ShipBean to the shared ship_buy_item row for a paged list. convert writes the title,
 * the dictionary-mapped ship category, the price, tonnage and build year. It also shows the
 * recommend tag for a positive priority and sets the star rating from the whole part of the score.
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
 * desc       : 船舶购买（建造时间为空时留空）
 */
public class QuameDorCompactAdapter extends BaseQuickAdapter<ShipBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Same layout and fields as QuameDorAdapter. The only difference is that an empty build time is
     * left blank instead of showing "不限".
     */
    public QuameDorCompactAdapter() {
        super(R.layout.ship_buy_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShipBean item) {
        // Units are appended only to non-empty values. Tons "500" gives "吨位：500吨", and empty tons
        // give just "吨位：". Likewise, build time "2010" gives "建造时间：2010年", and an empty build time
        // gives "建造时间：". The category code defaults to "" before the "shipClass" lookup.
        helper.setText(R.id.tv_tag, StringUtils.getString(item.title))
                .setText(R.id.tv_left_one, "船舶种类：" + StringUtils.getString(DictUtils.getTypeText(StringUtils.getString(item.ship_category, ""), "shipClass")))
                .setText(R.id.tv_left_two, "价格：￥" + (StringUtils.isNotEmpty(item.price) ? item.price + "万元" : ""))
                .setText(R.id.tv_right_one, "吨位：" + (StringUtils.isNotEmpty(item.tons) ? item.tons + "吨" : ""))
                .setText(R.id.tv_right_two, "建造时间：" + (StringUtils.isNotEmpty(item.build_time) ? item.build_time + "年" : ""))
                .setGone(R.id.tv_recommend, item.recommendPriority <= 0);
        // intValue drops the fraction rather than rounding, so a score of 4.9 draws 4 stars.
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.score.intValue());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
