/*
 * Renders a timeline of ship status events, one ShipDynamicListBean per row. convert logs the
 * item, writes the status text, formatted time, current port and condition, picks a marker icon by
 * status code, and loads the event photo with a count badge. The caller supplies the layout id,
 * which must hold every view id used here. The row at adapter position 0 gets the highlighted icon
 * set, and later rows get the "_after" variants.
 */
package app.adapter;

import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.ShipDynamicListBean;

import timber.log.Timber;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.location.PhotoUtils;
import dev.utils.common.StringUtils;
import dev.utils.common.DateUtils;

/**
 * desc       : 船舶动态适配器
 */
public class ShipDynamicAdapter extends BaseQuickAdapter<ShipDynamicListBean, BaseViewHolder> implements LoadMoreModule {
    public ShipDynamicAdapter(int res) {
        super(res);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShipDynamicListBean item) {
        Timber.i("ShipDynamicAdapter----item%s", item.toString());
        // The port line is hidden when the port is empty. The image container is hidden when there
        // is no image, so the photo branch below only runs for rows where it shows. The time is
        // rendered as, e.g., "2021-03-05 14:30".
        helper.setText(R.id.tv_ship_dynamic_item_type, item.getDynamicStatusText())
                .setText(R.id.tv_ship_dynamic_item_time, DateUtils.formatTime(item.getDynamicTime(), "yyyy-MM-dd HH:mm"))
                .setText(R.id.tv_ship_dynamic_item_location, item.getNowPort() + "")
                .setGone(R.id.tv_ship_dynamic_item_location, StringUtils.isEmpty(item.getNowPort()))
                .setGone(R.id.rl_ship_dynamic_item_img, StringUtils.isEmpty(item.getDynamicImg()))
                .setText(R.id.tv_ship_dynamic_item_information, item.getCondition() + "");

        // ivMark from findView is used without a check, so the layout must contain
        // iv_ship_dynamic_item_mark.
        AppCompatImageView imageView = (AppCompatImageView) helper.findView(R.id.iv_ship_dynamic_item_photo);
        AppCompatImageView ivMark = helper.findView(R.id.iv_ship_dynamic_item_mark);
        // the newest (first) entry uses the highlighted icon set
        final boolean isFirstItem = helper.getAdapterPosition() == 0;
        // Codes "0" to "5" each pick an icon pair. Any other code sets nothing, so the marker
        // keeps whatever this recycled view showed before.
        switch (item.getDynamic()) {
            case "0"://0-到港
                ivMark.setBackgroundResource(isFirstItem ? R.mipmap.icon_daogang : R.mipmap.icon_daogang_after);
                break;
            case "5"://5-到达
                ivMark.setBackgroundResource(isFirstItem ? R.mipmap.icon_daoda : R.mipmap.icon_daoda_after);
                break;
            case "1"://1-离港
                ivMark.setBackgroundResource(isFirstItem ? R.mipmap.icon_ligang : R.mipmap.icon_ligang_after);
                break;
            case "2"://2-行驶中
                ivMark.setBackgroundResource(isFirstItem ? R.mipmap.icon_hangxingzhong : R.mipmap.icon_hangxingzhong_after);
                break;
            case "3"://3-开航
                ivMark.setBackgroundResource(isFirstItem ? R.mipmap.icon_kaihang : R.mipmap.icon_kaihang_after);
                break;
            case "4"://4-异常
                // For the abnormal status, rows after the first use a plain red round drawable
                // instead of an "_after" icon.
                if (isFirstItem) {
                    ivMark.setBackgroundResource(R.mipmap.icon_yichang);
                } else {
                    ivMark.setBackgroundResource(R.drawable.round_red_bg);
                }
                break;
        }

        // 4dp is converted to pixels for the corner radius, e.g. 8 px at density 2. CenterCrop
        // runs before RoundedCorners, so the corners are cut from the already cropped image.
        if (StringUtils.isNotEmpty(item.getDynamicImg())) {
            ImageLoader.with(getContext())
                    .load(PhotoUtils.fullPhotoUrl(item.getDynamicImg()))
                    .placeholder(R.mipmap.icon_camera_gray)
                    .error(R.drawable.scankit_ic_photo)
                    .transform(new MultiTransformation<>(new CenterCrop(),
                            new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()))))
                    .into(imageView);

            // The badge shows the photo count only when there are at least two photos, e.g. "3"; a
            // single photo hides it.
            if (PhotoUtils.countPhotos(item.getDynamicImg()) > 1) {
                helper.setGone(R.id.tv_badge_ship_dynamic_item_photo, false)
                        .setText(R.id.tv_badge_ship_dynamic_item_photo, "" + PhotoUtils.countPhotos(item.getDynamicImg()));
            } else {
                helper.setGone(R.id.tv_badge_ship_dynamic_item_photo, true);
            }
        }


    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
