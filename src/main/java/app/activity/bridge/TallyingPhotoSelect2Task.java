package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelect2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class TallyingPhotoSelect2Task extends a_2 {
    public TallyingPhotoSelect2Task(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Six slots in launch order; slots 2 to 4 pass through e_2 instead of a cast, and slot 5
        // is c_2.
        TallyingPhotoSelect2Activity.launch((Context) this.a[0], (String) this.a[1], e_2.l(this.a[2]), e_2.l(this.a[3]), e_2.b(this.a[4]), (c_2) this.a[5]);
        return null;
    }
}
