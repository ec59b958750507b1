/*
 * Binds service entries into a load-more list. Each row shows an image loaded from the entry's
 * image path made into a full address, the name, address and customer name, a recommend tag, and a
 * star rating from the score.
 */
package app.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;

import org.jetbrains.annotations.NotNull;

import com.tordatro.fingershipowner.http.glide.ImageLoader;
import com.tordatro.fingershipowner.http.entity.PortServiceBean;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;

public class LegalConsultingAdapter extends BaseQuickAdapter<PortServiceBean, BaseViewHolder> implements LoadMoreModule {

    public LegalConsultingAdapter() {
        super(R.layout.legal_consulting_item);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, PortServiceBean item) {
        AppCompatImageView appCompatImageView = holder.getView(R.id.iv_port_service);
        // The same preview drawable is shown while loading and when loading fails, so a bad or
        // missing image path still leaves a picture in place.
        ImageLoader.with(getContext()).load(PhotoUtils.fullPhotoUrl(item.service_img)).placeholder(R.drawable.ic_preview_img).error(R.drawable.ic_preview_img).into(appCompatImageView);

        // Each text goes through StringUtils.getString before it is set on its view.
        holder.setText(R.id.tv_name, StringUtils.getString(item.service_name))
                .setText(R.id.tv_address, StringUtils.getString(item.address))
                .setText(R.id.tv_company, StringUtils.getString(item.customer_name))
                .setGone(R.id.tv_recommend, item.recommend_priority <= 0);

        AppCompatRatingBar appCompatRatingBar = holder.getView(R.id.rb_star);
        // The score is applied as the rating without any scaling.
        appCompatRatingBar.setRating(item.score);
    }

    @NotNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Gives the adapter its load-more module, so the list can ask for and show further pages.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
