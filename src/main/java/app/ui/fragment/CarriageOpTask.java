package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The constructor args become this closure's state. run ignores its own args and forwards that
 * state to aroundBody.
 */
public class CarriageOpTask extends AroundClosure {

    public CarriageOpTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The captured state holds the target fragment and its join point
        Object[] state = this.state;
        TallyingFinish2Fragment.aroundBody((TallyingFinish2Fragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
