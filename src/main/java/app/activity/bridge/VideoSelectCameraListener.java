/*
 * Routes CameraActivity results into a VideoSelectActivity. A captured file goes to
 * activity.handleFile, and cancel uses the CameraListener default onCancel.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;
import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;

import java.io.File;

/**
 * 相机结果监听器
 */
public final class VideoSelectCameraListener implements CameraActivity.CameraListener {
    /**
     * Assigned once; if it is null, onSelected throws NullPointerException.
     */
    public final VideoSelectActivity activity;

    public VideoSelectCameraListener(VideoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(File file) {
        activity.handleFile(file);
    }

    @Override
    public void onCancel() {
        // Explicit call to the interface default, the same as not overriding.
        CameraActivity.CameraListener.super.onCancel();
    }
}
