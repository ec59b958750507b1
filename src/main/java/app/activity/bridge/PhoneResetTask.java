/*
 * Subclass of a_2 whose g calls PhoneResetActivity.launch with the Context, String and c_2 at
 * indices 0 to 2 of a, then returns null.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PhoneResetActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PhoneResetTask extends a_2 {
    public PhoneResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        PhoneResetActivity.launch((Context) this.a[0], (String) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
