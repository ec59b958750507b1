/*
 * AspectJ around-closure that calls PasswordResetActivity.launchIntent with its captured Context,
 * two Strings and JoinPoint.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PasswordResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PasswordResetTask extends AroundClosure {
    public PasswordResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The Strings at indices 1 and 2 are passed in stored order, so swapping them when
        // building the array silently swaps the arguments.
        PasswordResetActivity.launchIntent((Context) this.state[0], (String) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
