/*
 * Opens the camera screen when its view is clicked. It wires a PhotoCameraCallback back to this
 * listener's fragment, so a captured photo returns to that fragment.
 */
package app.ui.fragment;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import com.tordatro.fingershipowner.aop.SingleClick;

public class PhotoSelectClickListener implements View.OnClickListener {
    public final TallyingPhotoFinishFragment fragment;

    public PhotoSelectClickListener(TallyingPhotoFinishFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        CameraActivity.start(fragment.getAttachActivity(), new PhotoCameraCallback(this));
    }
}
