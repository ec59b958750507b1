package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ExceptionReportBackTask extends a_2 {
    public ExceptionReportBackTask(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] objArr) {
        // Slot 0 is the ExceptionReportActivity instance whose startLocating is run.
        ExceptionReportActivity.startLocating((ExceptionReportActivity) this.a[0], (c_2) this.a[1]);
        return null;
    }
}
