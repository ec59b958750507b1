/*
 * Subclass of a_2 whose g passes the Home2Activity at index 0 and the c_2 at index 1 of a to
 * Home2Activity.startLocation, returning null.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.Home2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Home2BackTask extends a_2 {
    public Home2BackTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        Home2Activity.startLocation((Home2Activity) this.a[0], (c_2) this.a[1]);
        return null;
    }
}
