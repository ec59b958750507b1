/*
 * Feeds image picks into UpdateUserInfoActivity. onSelected forwards the list of Strings to
 * activity.onSelectedImages, and onCancel runs the ImageSelectListener interface default.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;
import com.tordatro.fingershipowner.ui.activity.UpdateUserInfoActivity;

import java.util.List;

/**
 * 图片选择监听
 */
public final class UpdateUserInfoImageListener implements ImageSelectActivity.ImageSelectListener {
    /**
     * Set once in the constructor and used by onSelected.
     */
    public final UpdateUserInfoActivity activity;

    public UpdateUserInfoImageListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(List<String> list) {
        // The list reference is handed on as received, with no empty or null check here.
        activity.onSelectedImages(list);
    }

    @Override
    public void onCancel() {
        ImageSelectActivity.ImageSelectListener.super.onCancel();
    }
}
