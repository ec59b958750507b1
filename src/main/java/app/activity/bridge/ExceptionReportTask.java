package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ExceptionReportTask extends a_2 {
    public ExceptionReportTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 1 is an ExceptionListBean, not the WorkListBean used by the list and details tasks.
        ExceptionReportActivity.launchActivity((Context) this.a[0], (ExceptionListBean) this.a[1], (c_2) this.a[2]);
        return null;
    }
}
