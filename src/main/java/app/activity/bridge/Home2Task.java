/*
 * Subclass of a_2 whose g calls Home2Activity.launch with the Context at index 0 and the c_2 at
 * index 1 of a, ignoring the objArr argument.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.Home2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Home2Task extends a_2 {
    public Home2Task(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        Home2Activity.launch((Context) this.a[0], (c_2) this.a[1]);
        return null;
    }
}
