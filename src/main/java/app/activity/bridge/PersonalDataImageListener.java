/*
 * Connects image selection to PersonalDataActivity. Chosen images go to activity.updateImages, and
 * cancel is delegated to ImageSelectListenerDefaults.onCancel with this listener.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;
import com.tordatro.fingershipowner.ui.activity.PersonalDataActivity;

import java.util.List;

/**
 * 个人信息图片选择监听
 */
public final class PersonalDataImageListener implements ImageSelectActivity.ImageSelectListener {
    /**
     * Fixed at construction; a null activity makes onImagesSelected throw NullPointerException.
     */
    public final PersonalDataActivity activity;

    public PersonalDataImageListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onImagesSelected(List list) {
        // The raw List is passed on as received, with no empty or null check here.
        activity.updateImages(list);
    }

    @Override
    public void onCancel() {
        ImageSelectListenerDefaults.onCancel(this);
    }
}
