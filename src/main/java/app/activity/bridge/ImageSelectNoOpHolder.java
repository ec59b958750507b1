package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

/**
 * No-op handler for an image select listener.
 */
public final class ImageSelectNoOpHolder {
    /**
     * Never touches listener, so null is accepted; calling it has no effect.
     */
    public static void ignoreSelect(ImageSelectActivity.ImageSelectListener listener) {
    }
}
