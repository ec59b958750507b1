/*
 * Takes the photo file returned by the camera screen, labels it with the current location and
 * sends it into the hosting fragment's compress-and-upload path. It reaches the fragment only
 * through the click listener that created it.
 */
package app.ui.fragment;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import app.location.CameraHelper;
import app.activity.bridge.CameraNoOpHolder;

import dev.utils.common.StringUtils;

import java.io.File;

public class PhotoCameraCallback implements CameraActivity.CameraListener {
    /**
     * Held publicly so PhotoCameraCallback can reach the fragment's location and compression
     * methods.
     */
    public final PhotoSelectClickListener listener;

    public PhotoCameraCallback(PhotoSelectClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(File imagePath) {
        // Uses the address when it is non-empty; otherwise it builds a coordinate label, e.g.
        // longitude 121.5 and latitude 31.2 give "经度：121.5  纬度：31.2". That text and the file go to
        // CameraHelper.processPhoto, and the result is then compressed.
        String addWords = StringUtils.isEmpty(listener.fragment.getLocationBean().address) ? "经度：" + listener.fragment.getLocationBean().longitude + "  纬度：" + listener.fragment.getLocationBean().latitude : listener.fragment.getLocationBean().address;
        listener.fragment.compressPhoto(CameraHelper.processPhoto(listener.fragment.getContext(), imagePath, addWords));
    }

    @Override
    public void onCancel() {
        // A cancelled capture produces no photo, so this is handed to
        // CameraNoOpHolder.ignoreCamera and nothing else happens.
        CameraNoOpHolder.ignoreCamera(this);
    }
}
