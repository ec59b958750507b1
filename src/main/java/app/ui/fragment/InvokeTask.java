package app.ui.fragment;

import m.b.b.c_2;
import m.b.c.b.a_2;

/**
 * 用闭包中保存的参数调用 TallyingPhotoBeforeFragment.startLocation
 */
public class InvokeTask extends a_2 {

    public InvokeTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] state = this.a;
        // The casts throw ClassCastException unless state[0] is a TallyingPhotoBeforeFragment and
        // state[1] a c_2.
        TallyingPhotoBeforeFragment.startLocation((TallyingPhotoBeforeFragment) state[0], (c_2) state[1]);
        return null;
    }
}
