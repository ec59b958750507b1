package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.HistoryTallyingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HistoryTallyingTask extends AroundClosure {
    public HistoryTallyingTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Shares HistoryTallying2Task's slot layout but opens HistoryTallyingActivity through
        // launch.
        HistoryTallyingActivity.launch((Context) this.state[0], (WorkDetailsBean) this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
