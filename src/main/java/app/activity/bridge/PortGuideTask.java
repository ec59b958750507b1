/*
 * AspectJ around-closure that calls PortGuideActivity.showLoadingDialog with the stored
 * PortGuideActivity at index 0 and JoinPoint at index 1, returning null regardless.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.PortGuideActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PortGuideTask extends AroundClosure {
    public PortGuideTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        PortGuideActivity.showLoadingDialog((PortGuideActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
