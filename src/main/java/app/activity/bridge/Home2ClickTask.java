/*
 * Subclass of a_2 whose g casts index 0 of a to Home2Activity, index 1 to View and index 2 to c_2,
 * then calls Home2Activity.onScanClick and returns null.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.Home2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Home2ClickTask extends a_2 {
    public Home2ClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        Home2Activity.onScanClick((Home2Activity) this.a[0], (View) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
