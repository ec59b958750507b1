/*
 * Adapts CameraActivity's callback to an ImageSelectActivity. A captured file goes to
 * activity.handlePhoto, and cancelling falls back to the CameraListener default onCancel.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

import java.io.File;

/**
 * 相机结果监听器
 */
public final class ImageSelectCameraListener implements CameraActivity.CameraListener {
    /**
     * Set once in the constructor; every onSelected call goes to this activity.
     */
    public final ImageSelectActivity activity;

    public ImageSelectCameraListener(ImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(File file) {
        activity.handlePhoto(file);
    }

    @Override
    public void onCancel() {
        // Explicit call to the interface default, so behaviour matches not overriding onCancel.
        CameraActivity.CameraListener.super.onCancel();
    }
}
