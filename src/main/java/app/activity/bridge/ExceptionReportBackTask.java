/*
 * AspectJ around-closure whose run hands the captured ExceptionReportActivity at index 0 and the
 * JoinPoint at index 1 to ExceptionReportActivity.startLocating, then returns null as the closure
 * result.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ExceptionReportActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExceptionReportBackTask extends AroundClosure {
    public ExceptionReportBackTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        ExceptionReportActivity.startLocating((ExceptionReportActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
