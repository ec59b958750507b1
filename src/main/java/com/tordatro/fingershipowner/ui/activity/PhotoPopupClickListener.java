/*
 * Handles the buttons of the photo-delete popup. Any button other than cancel commits the popup's
 * edited photo list into the upload form and redraws the photo tile, and every click closes the
 * popup.
 */
package com.tordatro.fingershipowner.ui.activity;

import android.view.View;

import com.tordatro.fingershipowner.R;

import com.tordatro.fingershipowner.aop.SingleClick;

/**
 * 监听照片删除按钮
 */
public class PhotoPopupClickListener implements View.OnClickListener {

    private final ShipDynamicUploadActivity activity;

    public PhotoPopupClickListener(ShipDynamicUploadActivity activity) {
        this.activity = activity;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_popup_cancel) {
            ShipDynamicUploadActivity.getUploadForm(activity).dynamic_img = ShipDynamicUploadActivity.getPhotoDeletePopup(activity).getPhotos();
            ShipDynamicUploadActivity.refreshPhoto(activity);
        }
        ShipDynamicUploadActivity.getPhotoDeletePopup(activity).dismiss();
    }
}
