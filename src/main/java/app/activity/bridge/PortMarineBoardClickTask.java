package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.PortMarineBoardActivity;

import e.f.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class PortMarineBoardClickTask extends a_2 {
    public PortMarineBoardClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 3 goes through e_2.l, not a cast; the other four slots are cast directly.
        PortMarineBoardActivity.ItemClickListener.dispatchItemClick((PortMarineBoardActivity.ItemClickListener) this.a[0], (r) this.a[1], (View) this.a[2], e_2.l(this.a[3]), (c_2) this.a[4]);
        return null;
    }
}
