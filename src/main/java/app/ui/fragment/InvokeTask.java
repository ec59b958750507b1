/*
 * AspectJ around-closure whose run ignores its argument and returns null, calling
 * TallyingPhotoBeforeFragment.startLocation with the fragment at state[0] and the JoinPoint at
 * state[1].
 */
package app.ui.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 用闭包中保存的参数调用 TallyingPhotoBeforeFragment.startLocation
 */
public class InvokeTask extends AroundClosure {

    public InvokeTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TallyingPhotoBeforeFragment.startLocation((TallyingPhotoBeforeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
