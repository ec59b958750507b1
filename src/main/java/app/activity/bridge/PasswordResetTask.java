package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PasswordResetActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PasswordResetTask extends a_2 {
    public PasswordResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slots 1 and 2 are both Strings, so swapping them still compiles and runs unnoticed.
        PasswordResetActivity.launchIntent((Context) this.a[0], (String) this.a[1], (String) this.a[2], (c_2) this.a[3]);
        return null;
    }
}
