package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PhoneResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PhoneResetTask extends AroundClosure {
    public PhoneResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Context, String and c_2 in slots 0 to 2; objArr is never read.
        PhoneResetActivity.launch((Context) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
