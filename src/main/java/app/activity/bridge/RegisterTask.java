package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.RegisterActivity;

import core.base.ui.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class RegisterTask extends a_2 {
    public RegisterTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Six slots; the two Strings at 2 and 3 can be swapped without any cast failing.
        RegisterActivity.startForResult((HostPage) this.a[0], e_2.l(this.a[1]), (String) this.a[2], (String) this.a[3], (RegisterActivity.RegisterListener) this.a[4], (c_2) this.a[5]);
        return null;
    }
}
