/*
 * Handles the three-entry photo menu opened from the upload screen's photo tile, and the chosen
 * position decides the action. Position 0 takes a picture, 1 previews the uploaded photos and any
 * other position opens the delete popup. A new picture is stamped with the current address text
 * and passed to the activity, which compresses and uploads it. Preview and delete both work from
 * the semicolon-joined URL string held in the upload form.
 */
package com.tordatro.fingershipowner.ui.activity;

import app.ui.dialog.ItemSelectDialog;
import app.location.CameraHelper;
import app.location.PhotoUtils;

import com.hjq.base.BaseDialog;

import dev.utils.common.StringUtils;

import java.io.File;
import java.util.List;

/**
 * 监听照片添加的点击
 */
public class PhotoOptionListener implements ItemSelectDialog.ItemSelectCallback<String>{

    private final ShipDynamicUploadActivity activity;

    public PhotoOptionListener(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseDialog dialog, int position, String item) {
        if(position == 0){
            CameraActivity.start(activity, new CameraActivity.CameraListener() {
                @Override
                public void onSelected(File file) {
                    // When the resolved address is empty, the caption becomes a longitude and
                    // latitude text built from the current location bean instead.
                    String address = StringUtils.isEmpty(ShipDynamicUploadActivity.getLocationBean(activity).address) ? "经度："+ShipDynamicUploadActivity.getLocationBean(activity).longitude+"  纬度："+ShipDynamicUploadActivity.getLocationBean(activity).latitude : ShipDynamicUploadActivity.getLocationBean(activity).address;
                    com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity.onPhotoTaken(activity, CameraHelper.processPhoto(activity, file,address));
                }
            });
        }else if(position == 1){
            if(StringUtils.isNotEmpty(ShipDynamicUploadActivity.getUploadForm(activity).dynamic_img)) {
                List<String> urlList = PhotoUtils.photoUrls(ShipDynamicUploadActivity.getUploadForm(activity).dynamic_img);
                // The preview opens at the last index, the most recent photo, because uploads are
                // appended to the end of the string.
                ImagePreviewActivity.start(activity, urlList, urlList.size() - 1);
            }else{
                activity.toast("没有照片呀");
            }
        }else{
            // 删除照片
            if(StringUtils.isNotEmpty(ShipDynamicUploadActivity.getUploadForm(activity).dynamic_img)) {
                // The popup only gets a copy of the current string to edit.
                // PhotoPopupClickListener writes the edited list back, and only when a button
                // other than cancel is pressed.
                ShipDynamicUploadActivity.getPhotoDeletePopup(activity).setPhotos(ShipDynamicUploadActivity.getUploadForm(activity).dynamic_img);
                ShipDynamicUploadActivity.getPhotoDeletePopup(activity).showPopupWindow();
            }else{
                activity.toast("请先拍照！");
            }
        }
    }

    @Override
    public void onCancel(BaseDialog dialog) {
    }
}
