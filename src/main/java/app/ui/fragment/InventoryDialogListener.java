/*
 * Handles the container-photo menu opened from the fragment. Item 0 takes a camera photo and sends
 * it on for compression and upload, item 1 previews the uploaded photos, and any other item opens
 * the delete popup. Everything it reads or changes lives in the fragment and is reached through
 * its static accessors: the last location and the ";"-joined container_pic string.
 */
package app.ui.fragment;

import com.hjq.base.BaseDialog;
import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import app.ui.dialog.ItemSelectDialog;
import app.location.CameraHelper;
import app.location.PhotoUtils;

import dev.utils.common.StringUtils;

import java.io.File;
import java.util.List;

public class InventoryDialogListener implements ItemSelectDialog.ItemSelectCallback<String> {
    public final TallyingFinishFragment2 frag;

    public InventoryDialogListener(TallyingFinishFragment2 fragment) {
        this.frag = fragment;
    }

    @Override
    public void onCancel(BaseDialog dialog) {

    }

    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if (position == 0) {
            CameraActivity.start(frag.getAttachActivity(), new CameraActivity.CameraListener() {
                @Override
                public void onSelected(File file) {
                    // The caption is the address when one is known, else the coordinates; before
                    // any fix arrives, the default LocationBean supplies them.
                    String tip = StringUtils.isEmpty(TallyingFinishFragment2.getLocation(frag).address) ? "经度：" + TallyingFinishFragment2.getLocation(frag).longitude + "  纬度：" + TallyingFinishFragment2.getLocation(frag).latitude : TallyingFinishFragment2.getLocation(frag).address;
                    TallyingFinishFragment2.compressPhotoTo(frag, CameraHelper.processPhoto(frag.requireContext(), file, tip));
                }
            });
        } else if (position == 1) {//查看
            if (StringUtils.isNotEmpty(TallyingFinishFragment2.getGoodsInfo(frag).container_pic)) {
                List<String> urls = PhotoUtils.photoUrls(TallyingFinishFragment2.getGoodsInfo(frag).container_pic);
                // Preview opens at the last, most recently appended photo: with three URLs it
                // starts at index 2.
                ImagePreviewActivity.start(frag.getAttachActivity(), urls, urls.size() - 1);
            } else {
                frag.toast("没有照片呀");
            }
        } else {//删减
            // The popup is loaded with the current string; container_pic changes only when the
            // popup's non-cancel click, handled in the fragment, writes getPhotos() back.
            if (StringUtils.isNotEmpty(TallyingFinishFragment2.getGoodsInfo(frag).container_pic)) {
                TallyingFinishFragment2.getPhotoDeletePopup(frag).setPhotos(TallyingFinishFragment2.getGoodsInfo(frag).container_pic);
                TallyingFinishFragment2.getPhotoDeletePopup(frag).showPopupWindow();
            } else {
                frag.toast("请先拍照！");
            }

        }
    }
}
