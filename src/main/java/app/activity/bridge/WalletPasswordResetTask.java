/*
 * AspectJ around-closure that calls WalletPasswordResetActivity.launch with the Context and two
 * Strings stored at indices 0 to 2, plus the JoinPoint at index 3.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.WalletPasswordResetActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WalletPasswordResetTask extends AroundClosure {
    public WalletPasswordResetTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The two Strings keep the order they had in the array.
        WalletPasswordResetActivity.launch((Context) this.state[0], (String) this.state[1], (String) this.state[2], (JoinPoint) this.state[3]);
        return null;
    }
}
