/*
 * Binds news entries into a banner view. Every page uses one layout, and each page shows an image
 * loaded from the entry's image path made into a full address, with the entry's title below it.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.tordatro.fingershipowner.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.http.model.NewsBean;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;

public class NewsAdapter extends BaseBannerAdapter<NewsBean> {

    /**
     * Kept from the constructor and used only to start image loads during binding.
     */
    private Context context;

    public NewsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is returned whatever the view type.
        return R.layout.item_news;
    }

    @Override
    public void bindData(BaseViewHolder<NewsBean> holder, NewsBean data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.iv_information);
        // A different drawable is used while loading than on failure: status_empty_ic shows during
        // the load, scankit_ic_photo shows if it fails.
        ImageLoader.with(context).load(PhotoUtils.fullPhotoUrl(data.img)).placeholder(R.drawable.status_empty_ic).error(R.drawable.scankit_ic_photo).into(imageView);

        AppCompatTextView appCompatTextView = (AppCompatTextView) holder.findViewById(R.id.tv_information);
        // The title goes through StringUtils.getString before it is set on the view.
        appCompatTextView.setText(StringUtils.getString(data.title));
    }
}
