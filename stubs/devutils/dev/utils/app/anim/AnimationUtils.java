// Stand-in for the DevUtils library class dev.utils.app.anim.AnimationUtils (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public final class AnimationUtils {

    private AnimationUtils() {
    }

    /**
     * A horizontal shake: 10 px, seven cycles, 700 ms.
     */
    public static TranslateAnimation getShakeAnimation() {
        TranslateAnimation animation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        animation.setInterpolator(new CycleInterpolator(7));
        animation.setDuration(700);
        return animation;
    }

    /**
     * Starts the animation on the view when both are given; returns the view.
     */
    public static View startAnimation(final View view, final Animation animation) {
        if (view != null && animation != null) view.startAnimation(animation);
        return view;
    }
}
