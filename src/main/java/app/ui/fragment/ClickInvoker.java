/*
 * Wraps an intercepted click as an AspectJ around closure whose run ignores its arguments and
 * forwards the stored fragment, view and join point to HomeFragment.onScanClick.
 */
package app.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClickInvoker extends AroundClosure {

    public ClickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        HomeFragment.onScanClick((HomeFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
