/*
 * AspectJ around-closure that resumes a call to HistoryTallying2Activity.openTallying with the
 * Context, WorkDetailsBean, flag and JoinPoint stored in its state array.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.HistoryTallying2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HistoryTallying2Task extends AroundClosure {
    public HistoryTallying2Task(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Conversions.booleanValue unwraps the boxed value at index 2. The array must hold four
        // elements in this order.
        HistoryTallying2Activity.openTallying((Context) this.state[0], (WorkDetailsBean) this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
