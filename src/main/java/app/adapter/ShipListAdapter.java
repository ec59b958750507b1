/*
 * Fills a ship-management row for each ShipItem in a layout chosen by the caller. convert shows
 * the ship type from the "shipClass" dictionary and sets the publish button text from the status.
 * It also writes the registration and size fields with units and loads the avatar as a circle.
 * Paging comes from the BaseLoadMoreModule returned below.
 */
package app.adapter;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.response.TypeBean;

import com.tordatro.fingershipowner.http.response.ShipItem;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import app.shipping.DictUtils;
import app.location.PhotoUtils;
import dev.utils.common.StringUtils;

/**
 * desc       : 船舶列表
 */
public class ShipListAdapter extends BaseQuickAdapter<ShipItem, BaseViewHolder> implements LoadMoreModule {
    public ShipListAdapter(int res) {
        super(res);
    }

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void convert(@NonNull BaseViewHolder helper, ShipItem item) {
        // The type code defaults to "" before the lookup. When no dictionary entry comes back, the
        // type tag is hidden rather than left blank.
        TypeBean typeBean = DictUtils.getDictBean(StringUtils.getString(item.type, ""), "shipClass");
        if (typeBean != null) {
            helper.setText(R.id.tv_ship_type, typeBean.text)
                    .setGone(R.id.tv_ship_type, false);
        } else {
            helper.setGone(R.id.tv_ship_type, true);
        }
        // Only status "0" gives "发布船舶"; any other value, including null, gives "撤回船舶".
        if ("0".equals(item.status)) {
            helper.setText(R.id.btn_ship_publish, "发布船舶");
        } else {
            helper.setText(R.id.btn_ship_publish, "撤回船舶");
        }
        // Each field defaults to "", so labels and units always show. An empty ship_length renders
        // "船 长：(m)", and a length of "45" renders "船 长：45(m)".
        helper.setText(R.id.tv_ship_name, StringUtils.getString(item.name, ""))
                .setText(R.id.tv_ship_no, "编号: " + StringUtils.getString(item.code, ""))
                .setText(R.id.tv_ship_mmsi, "MMSI: " + StringUtils.getString(item.mmsi, ""))
                .setText(R.id.tv_ship_length, "船 长：" + StringUtils.getString(item.ship_length, "") + "(m)")
                .setText(R.id.tv_ship_width, "船 宽：" + StringUtils.getString(item.ship_width, "") + "(m)")
                .setText(R.id.tv_ship_total_tons, "总 吨：" + StringUtils.getString(item.total_tons, "") + "(吨)")
                .setText(R.id.tv_ship_net_tons, "净 吨：" + StringUtils.getString(item.net_tons, "") + "(吨)")
                .setText(R.id.tv_ship_owner, "所有人：" + StringUtils.getString(item.owner, ""))
                .setText(R.id.tv_ship_registry_port, "船籍港：" + StringUtils.getString(item.ship_registry_port, ""));

        ShapeableImageView imageView = helper.getView(R.id.iv_ship_photo);
        // CenterCrop fills the square first, then CircleCrop cuts it round. The small ship icon
        // serves as both placeholder and error image.
        ImageLoader.with(getContext())
                .load(PhotoUtils.fullPhotoUrl(item.avatar_path))
                .placeholder(R.mipmap.icon_small_ship)
                .error(R.mipmap.icon_small_ship)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into(imageView);

    }

    /**
     * The library calls this because the class implements LoadMoreModule; it returns a new
     * BaseLoadMoreModule bound to the given adapter.
     */
    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> adapter) {
        return new BaseLoadMoreModule(adapter);
    }
}
