/*
 * AspectJ around-closure that calls ScanLiveActivity.launch with the Context at index 0, the
 * String at index 1 and the JoinPoint at index 2 of its state.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ScanLiveActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ScanLiveTask extends AroundClosure {
    public ScanLiveTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        ScanLiveActivity.launch((Context) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
