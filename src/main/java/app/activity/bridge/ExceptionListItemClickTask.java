/*
 * AspectJ around-closure that resumes an intercepted click by passing its captured listener, View
 * and JoinPoint to ReportTypeClickListener.checkSingleClickAround.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ReportTypeClickListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExceptionListItemClickTask extends AroundClosure {
    public ExceptionListItemClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The constructor fills state through super(args). Indices 0 to 2 must match the order in
        // which the caller built that array.
        ReportTypeClickListener.checkSingleClickAround((ReportTypeClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
