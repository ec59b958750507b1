package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ScanLiveActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ScanLiveTask extends a_2 {
    public ScanLiveTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Context, String, c_2 in that order; the return value is always null.
        ScanLiveActivity.launch((Context) this.a[0], (String) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
