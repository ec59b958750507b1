/*
 * AspectJ around-closure that calls UserDataSubmitActivity.launch with the stored Context, an int
 * and the JoinPoint.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.UserDataSubmitActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UserDataSubmitTask extends AroundClosure {
    public UserDataSubmitTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The int at index 1 is kept boxed in the array and is unwrapped by Conversions.intValue
        // before the call.
        UserDataSubmitActivity.launch((Context) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
