/*
 * AspectJ around-closure that, when run, resumes an intercepted click by passing its captured
 * ContactUsActivity, View and JoinPoint to ContactUsActivity.applySingleClick.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactUsClickTask extends AroundClosure {
    public ContactUsClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The objArr argument is ignored. The casts expect the activity at index 0, the View at 1
        // and the JoinPoint at 2.
        ContactUsActivity.applySingleClick((ContactUsActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
