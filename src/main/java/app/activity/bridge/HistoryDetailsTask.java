/*
 * AspectJ around-closure that opens history details. Run passes the Context at index 0, the
 * WorkListBean at index 1 and the JoinPoint at index 2 to HistoryDetailsActivity.openDetails.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.HistoryDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HistoryDetailsTask extends AroundClosure {
    public HistoryDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // A null bean in the array passes through the cast unchanged, since casting null never
        // fails.
        HistoryDetailsActivity.openDetails((Context) this.state[0], (WorkListBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
