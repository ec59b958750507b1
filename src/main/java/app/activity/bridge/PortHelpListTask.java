package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PortHelpActivity;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PortHelpListTask extends a_2 {
    public PortHelpListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 must be a LocationBean; a null passes the cast and reaches launchPage as is.
        PortHelpActivity.launchPage((Context) this.a[0], (LocationBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
