/*
 * Subclass of a_2 whose g starts login through LoginActivity.startFromContext, passing the Context
 * at index 0 and the c_2 at index 1 of a.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.LoginActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LoginTask extends a_2 {
    public LoginTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        LoginActivity.startFromContext((Context) this.a[0], (c_2) this.a[1]);
        return null;
    }
}
