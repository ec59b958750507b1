/*
 * AspectJ around-closure that calls VideoSelectActivity.launchSelector with the host BaseActivity,
 * int, VideoSelectListener and JoinPoint captured in its state array.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.VideoSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class VideoSelectLaunchTask extends AroundClosure {
    public VideoSelectLaunchTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The listener at index 2 is only cast, so the caller's own callback object reaches
        // launchSelector.
        VideoSelectActivity.launchSelector((BaseActivity) this.state[0], Conversions.intValue(this.state[1]), (VideoSelectActivity.VideoSelectListener) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
