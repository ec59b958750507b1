/*
 * Keeps a working list of photo paths, parsed from a ';'-joined string by setPhotos, and shows one
 * square thumbnail per path. A tap on a thumbnail removes that path and rebuilds the whole row, so
 * the views always mirror the list. getPhotos joins what remains with ';' again. Both buttons call
 * the same listener, which tells them apart by the clicked view.
 */
package com.tordatro.fingershipowner.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordatro.fingershipowner.R;
import com.tordatro.fingershipowner.http.glide.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.location.PhotoUtils;
import razerdp.basepopup.BasePopupWindow;

/**
 * Shows a record's photos (';'-joined paths); tapping one takes it out. 确定 and 取消 both go to the
 * click listener, which reads what is left with getPhotos().
 */
public final class PhotoDeletePopup extends BasePopupWindow {

    /**
     * Owned by the popup; setPhotos clears it, thumbnail taps shrink it.
     */
    private final List<String> mPhotos = new ArrayList<>();
    private final LinearLayout mPhotoLayout;
    private View.OnClickListener mListener;

    public PhotoDeletePopup(Context context) {
        super(context);
        setContentView(R.layout.photo_delete_popup);
        mPhotoLayout = findViewById(R.id.ll_popup_photos);
        // mListener is read at click time, so setOnViewClickListener may be called after
        // construction.
        View.OnClickListener buttons = v -> {
            if (mListener != null) {
                mListener.onClick(v);
            }
        };
        findViewById(R.id.tv_popup_cancel).setOnClickListener(buttons);
        findViewById(R.id.tv_popup_confirm).setOnClickListener(buttons);
    }

    public void setPhotos(String photos) {
        mPhotos.clear();
        // Null or empty input leaves the list empty, no thumbnails, and getPhotos then returns an
        // empty string.
        if (photos != null && !photos.isEmpty()) {
            mPhotos.addAll(PhotoUtils.toPhotoList(photos));
        }
        showPhotos();
    }

    public String getPhotos() {
        return String.join(";", mPhotos);
    }

    public void setOnViewClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    private void showPhotos() {
        mPhotoLayout.removeAllViews();
        // 96dp in pixels; the end margin is a twelfth of it, 8dp, e.g. 288px and 24px at density
        // 3.
        int size = (int) (96 * getContext().getResources().getDisplayMetrics().density);
        for (String photo : mPhotos) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setContentDescription(photo);
            image.setOnClickListener(v -> {
                // remove(Object) takes out the first equal path; with a path listed twice, one
                // copy stays.
                mPhotos.remove(photo);
                showPhotos();
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(size / 12);
            mPhotoLayout.addView(image, params);
            ImageLoader.with(getContext()).load(PhotoUtils.fullPhotoUrl(photo)).into(image);
        }
    }
}
