package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.UserDataSubmitActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class UserDataSubmitTask extends a_2 {
    public UserDataSubmitTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Three slots in order: Context, a value passed through e_2.l, then c_2.
        UserDataSubmitActivity.launch((Context) this.a[0], e_2.l(this.a[1]), (c_2) this.a[2]);
        return null;
    }
}
