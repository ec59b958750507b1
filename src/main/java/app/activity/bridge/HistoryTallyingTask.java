/*
 * Subclass of a_2 whose g method calls HistoryTallyingActivity.launch with four values read by
 * index from the inherited a, always returning null.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.HistoryTallyingActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class HistoryTallyingTask extends a_2 {
    public HistoryTallyingTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // The Context and WorkDetailsBean are cast directly, while the third element first passes
        // through e_2.b before reaching launch.
        HistoryTallyingActivity.launch((Context) this.a[0], (WorkDetailsBean) this.a[1], e_2.b(this.a[2]), (c_2) this.a[3]);
        return null;
    }
}
