/*
 * AspectJ around-closure that resumes TallyingPhotoSelectActivity.doStart with six stored values:
 * a Context, a String, two ints, a boolean and the JoinPoint.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.TallyingPhotoSelectActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TallyingPhotoSelect2Task extends AroundClosure {
    public TallyingPhotoSelect2Task(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Indices 2 and 3 go through Conversions.intValue and index 4 through booleanValue,
        // because the array holds them boxed.
        TallyingPhotoSelectActivity.doStart((Context) this.state[0], (String) this.state[1], Conversions.intValue(this.state[2]), Conversions.intValue(this.state[3]), Conversions.booleanValue(this.state[4]), (JoinPoint) this.state[5]);
        return null;
    }
}
