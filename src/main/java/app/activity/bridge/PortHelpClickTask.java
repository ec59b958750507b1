package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.PortHelpActivity;

import e.f.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class PortHelpClickTask extends a_2 {
    public PortHelpClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Five slots: listener, r, view, a value through e_2.l, then c_2; order must match
        // checkSingleClick.
        PortHelpActivity.ItemChildClickListener.checkSingleClick((PortHelpActivity.ItemChildClickListener) this.a[0], (r) this.a[1], (View) this.a[2], e_2.l(this.a[3]), (c_2) this.a[4]);
        return null;
    }
}
