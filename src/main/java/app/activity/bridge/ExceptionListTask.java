package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.ExceptionListActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class ExceptionListTask extends a_2 {
    public ExceptionListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 must be a WorkListBean and slot 2 goes through e_2.b, matching startInternal's
        // parameter order.
        ExceptionListActivity.startInternal((Context) this.a[0], (WorkListBean) this.a[1], e_2.b(this.a[2]), (c_2) this.a[3]);
        return null;
    }
}
