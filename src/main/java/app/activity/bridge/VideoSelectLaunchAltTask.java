/*
 * AspectJ around-closure that calls VideoSelectActivity.launchSelectorAlt with the stored host
 * BaseActivity, an int, a VideoSelectListener and the JoinPoint.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoSelectLaunchAltTask extends AroundClosure {
    public VideoSelectLaunchAltTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Uses the same array layout as VideoSelectLaunchTask, and only the target method differs.
        // Index 1 is unwrapped with Conversions.intValue.
        VideoSelectActivity.launchSelectorAlt((BaseActivity) this.state[0], Conversions.intValue(this.state[1]), (VideoSelectActivity.VideoSelectListener) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
