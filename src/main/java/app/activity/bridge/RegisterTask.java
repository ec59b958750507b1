/*
 * AspectJ around-closure that resumes RegisterActivity.startForResult with six captured values: a
 * host BaseActivity, an int, two Strings, an OnRegisterListener and the JoinPoint.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.RegisterActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RegisterTask extends AroundClosure {
    public RegisterTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Index 1 is the only boxed primitive and is unwrapped with Conversions.intValue; the
        // listener at index 4 is passed as-is.
        RegisterActivity.startForResult((BaseActivity) this.state[0], Conversions.intValue(this.state[1]), (String) this.state[2], (String) this.state[3], (RegisterActivity.OnRegisterListener) this.state[4], (JoinPoint) this.state[5]);
        return null;
    }
}
