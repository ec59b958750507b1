package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.BannerListBean;

import app.http.glide.ImageLoader;

public class BannerAdapter extends e.s.a.d_2<BannerListBean> {

    private Context context;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void d(e.s.a.e_2<BannerListBean> holder, BannerListBean data, int position, int pageSize) {
        ImageView imageView = (ImageView) holder.findViewById(R.id.banner_image);

        // Loads image_url of the item for this page into banner_image. The same drawable is passed
        // to both w0 and x. pageSize is not used.
        ImageLoader.with(context)
                .load(data.image_url)
                .w0(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                .x(com.huawei.hms.scankit.R.drawable.scankit_ic_photo)
                .into(imageView);
    }

    @Override
    public int i(int viewType) {
        // Every view type uses the same banner layout.
        return R.layout.item_banner;
    }
}
