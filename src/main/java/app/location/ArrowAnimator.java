/*
 * Turns an arrow image half a turn about its center to flip it between two states.
 */
package app.location;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class ArrowAnimator {
    private ArrowAnimator() {

    }

    public static void rotateArrow(ImageView arrowImageView, boolean isExpanded) {
        float pivotX = arrowImageView.getWidth() / 2.0f;
        float pivotY = arrowImageView.getHeight() / 2.0f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Expanded goes from 180 to 360 degrees and collapsed from 0 to 180; fill-after keeps the
        // end angle once the 100 ms run finishes.
        if (isExpanded) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        arrowImageView.startAnimation(animation);
    }
}
