package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class TallyingPhotoSelectTask extends a_2 {
    public TallyingPhotoSelectTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Same slot layout as TallyingPhotoSelect2Task; a change to either launch signature means
        // checking both.
        TallyingPhotoSelectActivity.launch((Context) this.a[0], (String) this.a[1], e_2.l(this.a[2]), e_2.l(this.a[3]), e_2.b(this.a[4]), (c_2) this.a[5]);
        return null;
    }
}
