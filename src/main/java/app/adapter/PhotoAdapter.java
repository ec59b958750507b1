/*
 * Binds photo grid cells. Each bean's selectPhotoType picks which of its selection flags drives
 * the check box. The image is loaded from a base address stored in MMKV joined to the bean's
 * relative path, with a placeholder drawable shown until it arrives.
 */
package app.adapter;

import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.ui.model.PhotoBean;
import com.tordatro.fingershipowner.http.glide.ImageLoader;
import com.tencent.mmkv.MMKV;

import org.jetbrains.annotations.NotNull;

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    /**
     * Default MMKV instance, read on every bind, so a changed photo_url prefix applies to rows
     * bound later.
     */
    private MMKV mmkv=MMKV.defaultMMKV();
    public PhotoAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, PhotoBean bean) {
        ImageView imageView=helper.getView(R.id.iv_image_select_image);
        AppCompatCheckBox appCompatCheckBox=helper.getView(R.id.iv_image_select_check);
        // Types 0 to 7 each map to their own flag; for example, type 2 shows isShipPhotoSelect.
        // Any other value, including a negative one, falls back to isCheck(). Every branch sets
        // the check box, so a recycled cell never keeps a stale state.
        if (bean.selectPhotoType==0){
            appCompatCheckBox.setChecked(bean.isGoodsPhotoSelect);
        }else if (bean.selectPhotoType==1){
            appCompatCheckBox.setChecked(bean.isGoodsFullPhotoSelect);
        }else if (bean.selectPhotoType==2){
            appCompatCheckBox.setChecked(bean.isShipPhotoSelect);
        }else if (bean.selectPhotoType==3){
            appCompatCheckBox.setChecked(bean.isPortPhotoSelect);
        }else if (bean.selectPhotoType==4){
            appCompatCheckBox.setChecked(bean.isOtherPhotoSelect);
        }else if (bean.selectPhotoType==5){
            appCompatCheckBox.setChecked(bean.isWeightPhotoSelect);
        }else if (bean.selectPhotoType==6){
            appCompatCheckBox.setChecked(bean.isSignPhotoSelect);
        }else if (bean.selectPhotoType==7){
            appCompatCheckBox.setChecked(bean.isOther2PhotoSelect);
        }else {
            appCompatCheckBox.setChecked(bean.isCheck());
        }
        // The prefix and path are joined by plain string concatenation with no separator added, so
        // any needed slash must already be in one of them.
        ImageLoader.with(getContext())
                .asDrawable()
                .load(mmkv.decodeString("photo_url") + bean.getPhotoUrl())
                .placeholder(R.drawable.scankit_ic_photo)
                .into(imageView);
    }
}
