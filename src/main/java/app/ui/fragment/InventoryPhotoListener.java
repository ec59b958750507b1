/*
 * Handles the four-entry photo menu that TallyingFinish2Fragment opens for its inventory picture
 * group, reaching the fragment's private state through its static accessors. Taking a photo and
 * picking one both end in the fragment's compress-and-upload path. That path appends the uploaded
 * URL to the goods bean's container_pic, because the fragment set its current group to 3 before
 * showing this menu. Viewing and deleting read that same container_pic string.
 */
package app.ui.fragment;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import app.location.CameraHelper;
import app.location.PhotoUtils;
import com.hjq.base.BaseDialog;
import app.ui.dialog.ItemSelectDialog;

import dev.utils.common.StringUtils;

import java.util.List;

public class InventoryPhotoListener implements ItemSelectDialog.ItemSelectCallback<String> {
    private final TallyingFinish2Fragment fragment;

    public InventoryPhotoListener(final TallyingFinish2Fragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            //拍照
            CameraActivity.start(fragment.getAttachActivity(), file -> {
                        // With watermarking on, the stamp text is the stored address, or a
                        // longitude and latitude line when no address was resolved; otherwise the
                        // raw camera file is submitted.
                        if (TallyingFinish2Fragment.isWatermarkEnabled(fragment)) {
                            String address = StringUtils.isEmpty(TallyingFinish2Fragment.getLocationBean(fragment).address) ? "经度：" + TallyingFinish2Fragment.getLocationBean(fragment).longitude + "  纬度：" + TallyingFinish2Fragment.getLocationBean(fragment).latitude : TallyingFinish2Fragment.getLocationBean(fragment).address;
                            TallyingFinish2Fragment.submitPhotoFile(fragment, CameraHelper.processPhoto(fragment.getContext(), file, address));
                        } else {
                            TallyingFinish2Fragment.submitPhotoFile(fragment, file);
                        }
                    }
            );

        } else if (position == 1) {
            //选择
            TallyingFinish2Fragment.pickImage(fragment);

        } else if (position == 2) {
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getGoodsRecord(fragment).container_pic)) {
                List<String> photos;
                photos = PhotoUtils.photoUrls(TallyingFinish2Fragment.getGoodsRecord(fragment).container_pic);
                // Opens the preview on the last URL, the most recently appended photo: if
                // photoUrls yields three URLs, it starts at index 2.
                ImagePreviewActivity.start(fragment.getAttachActivity(), photos,photos.size()-1);
            } else {
                fragment.toast("没有照片呀");
            }
        } else {
            if (StringUtils.isNotEmpty(TallyingFinish2Fragment.getGoodsRecord(fragment).container_pic)) {
                // Any position past 2 lands here. When the popup is confirmed, the fragment writes
                // the remaining photos back into container_pic, because its current group is 3.
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).setPhotos(TallyingFinish2Fragment.getGoodsRecord(fragment).container_pic);
                TallyingFinish2Fragment.getPhotoDeletePopup(fragment).showPopupWindow();
            } else {
                fragment.toast("请先拍照！");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
        //取消
    }
}
