/*
 * AspectJ around-closure with the same target and argument order as TallyingPhotoSelect2Task. Run
 * calls TallyingPhotoSelectActivity.doStart with a Context, String, two ints, a boolean and the
 * JoinPoint.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TallyingPhotoSelectTask extends AroundClosure {
    public TallyingPhotoSelectTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Both int slots are unwrapped in place, so the caller must keep indices 2 and 3 in
        // doStart's parameter order.
        TallyingPhotoSelectActivity.doStart((Context) this.state[0], (String) this.state[1], Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), Conversions.booleanValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
