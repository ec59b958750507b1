package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.HistoryTallying2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class HistoryTallying2Task extends a_2 {
    public HistoryTallying2Task(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Takes a WorkDetailsBean, unlike the list-based tasks that take WorkListBean; slot 2 uses
        // e_2.b.
        HistoryTallying2Activity.openTallying((Context) this.a[0], (WorkDetailsBean) this.a[1], e_2.b(this.a[2]), (c_2) this.a[3]);
        return null;
    }
}
