/*
 * AspectJ around-closure that opens the exception report screen. Run casts its state to a Context,
 * an ExceptionListBean and a JoinPoint and calls ExceptionReportActivity.launchActivity.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity;
import com.tordatro.fingershipowner.ui.model.ExceptionListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExceptionReportTask extends AroundClosure {
    public ExceptionReportTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The objArr passed to run is not read; only the arguments stored at construction are
        // used.
        ExceptionReportActivity.launchActivity((Context) this.state[0], (ExceptionListBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
