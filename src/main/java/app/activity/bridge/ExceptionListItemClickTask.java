package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ExceptionListActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ExceptionListItemClickTask extends a_2 {
    public ExceptionListItemClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 0 is the listener, not the activity; the static call receives it as its first
        // argument.
        ExceptionListActivity.ReportTypeClickListener.checkSingleClickAround((ExceptionListActivity.ReportTypeClickListener) this.a[0], (View) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
