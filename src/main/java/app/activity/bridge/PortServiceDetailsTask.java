package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PortServiceDetailsActivity;

import app.data.model.PortServiceBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class PortServiceDetailsTask extends a_2 {
    public PortServiceDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 must be a PortServiceBean from app.data.model; the task always returns null.
        PortServiceDetailsActivity.launchDetails((Context) this.a[0], (PortServiceBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
