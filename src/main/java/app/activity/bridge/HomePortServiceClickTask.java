package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.HomePortServiceActivity;

import e.f.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class HomePortServiceClickTask extends a_2 {
    public HomePortServiceClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 0 is the CallPhoneClickListener; the static call receives it explicitly as its
        // first argument.
        HomePortServiceActivity.CallPhoneClickListener.singleClickAdvice((HomePortServiceActivity.CallPhoneClickListener) this.a[0], (r) this.a[1], (View) this.a[2], e_2.l(this.a[3]), (c_2) this.a[4]);
        return null;
    }
}
