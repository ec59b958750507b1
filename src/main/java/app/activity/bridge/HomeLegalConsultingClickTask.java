package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.HomeLegalConsultingActivity;

import e.f.a.b.a.r;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class HomeLegalConsultingClickTask extends a_2 {
    public HomeLegalConsultingClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 0 is the item-child listener, slot 1 an r, and slot 3 goes through e_2.l.
        HomeLegalConsultingActivity.ItemChildClickListener.checkSingleClickAround((HomeLegalConsultingActivity.ItemChildClickListener) this.a[0], (r) this.a[1], (View) this.a[2], e_2.l(this.a[3]), (c_2) this.a[4]);
        return null;
    }
}
