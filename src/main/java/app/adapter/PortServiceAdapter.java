/*
 * Renders each PortServiceBean as a port-service row. convert first loads the service image from
 * the full URL that PhotoUtils builds. It then writes the name, address and company text, hides or
 * shows the recommend tag, and sets the star rating. Paging comes from the BaseLoadMoreModule
 * returned by addLoadMoreModule.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.location.PhotoUtils;
import dev.utils.common.StringUtils;

/**
 * desc       : 港口服务
 */
public class PortServiceAdapter extends BaseQuickAdapter<PortServiceBean, BaseViewHolder> implements LoadMoreModule {
    public PortServiceAdapter() {
        super(R.layout.port_service_item);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PortServiceBean item) {
        AppCompatImageView imageView = helper.getView(R.id.iv_port_service);
        // One preview drawable serves as both placeholder and error image, so a recycled row shows
        // it rather than a blank slot while the new image loads or if the load fails.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(item.service_img))
                .placeholder(R.drawable.ic_preview_img)
                .error(R.drawable.ic_preview_img)
                .into(imageView);
        // The recommend tag shows only when recommend_priority is above zero; a priority of zero
        // or below hides it.
        helper.setText(R.id.tv_name, StringUtils.getString(item.service_name))
                .setText(R.id.tv_address, StringUtils.getString(item.address))
                .setText(R.id.tv_company, StringUtils.getString(item.customer_name))
                .setGone(R.id.tv_recommend, item.recommend_priority <= 0);
        // score goes straight to setRating, and the bar's own star count and step decide how many
        // stars are drawn.
        AppCompatRatingBar ratingBar = helper.getView(R.id.rb_star);
        ratingBar.setRating(item.score);
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
