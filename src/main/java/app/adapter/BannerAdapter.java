/*
 * Binds banner pages for the banner view: each page uses the item_banner layout, and bindData
 * loads the bean's image_url into its banner_image view through ImageLoader, with the same
 * drawable shown as the placeholder while loading and on error.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.BannerListBean;

import com.tordatro.fingershipowner.http.glide.ImageLoader;

public class BannerAdapter extends com.zhpan.bannerview.BaseBannerAdapter<BannerListBean> {

    private Context context;

    /**
     * The context kept here is what ImageLoader is started with for every bound page.
     */
    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void bindData(com.zhpan.bannerview.BaseViewHolder<BannerListBean> holder, BannerListBean data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.banner_image);

        ImageLoader.with(context)
                .load(data.image_url)
                .placeholder(R.drawable.scankit_ic_photo)
                .error(R.drawable.scankit_ic_photo)
                .into(imageView);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner;
    }
}
