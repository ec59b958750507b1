package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * The constructor args become this closure's state. run forwards that state to
 * TallyingFinishFragment2.aroundBody and returns null.
 */
public class ContractOpTask extends AroundClosure {

    public ContractOpTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The captured state holds the target fragment and its join point
        Object[] state = this.state;
        TallyingFinishFragment2.onLocationPermissionGranted(
                (TallyingFinishFragment2) state[0],
                (JoinPoint) state[1]
        );
        return null;
    }
}
