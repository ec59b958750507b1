package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.WaybillActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class WaybillTask extends AroundClosure {
    public WaybillTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Context, String, a value through e_2.b, then c_2; objArr is ignored.
        WaybillActivity.launch((Context) this.state[0], (String) this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
