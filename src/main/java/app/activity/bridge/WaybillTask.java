/*
 * Subclass of a_2 whose g calls WaybillActivity.launch with a Context, a String, the third element
 * of a after e_2.b, and the c_2 at index 3.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.WaybillActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class WaybillTask extends a_2 {
    public WaybillTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        WaybillActivity.launch((Context) this.a[0], (String) this.a[1], e_2.b(this.a[2]), (c_2) this.a[3]);
        return null;
    }
}
