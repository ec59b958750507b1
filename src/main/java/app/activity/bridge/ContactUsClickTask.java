package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ContactUsClickTask extends a_2 {
    public ContactUsClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Reads this.a by position (0 activity, 1 view, 2 c_2) and ignores objArr.
        ContactUsActivity.applySingleClick((ContactUsActivity) this.a[0], (View) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
