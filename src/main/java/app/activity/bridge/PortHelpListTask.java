/*
 * AspectJ around-closure whose run casts its state to Context, LocationBean and JoinPoint and
 * calls PortHelpActivity.launchPage.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PortHelpActivity;
import com.tordatro.fingershipowner.ui.model.LocationBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PortHelpListTask extends AroundClosure {
    public PortHelpListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // A null LocationBean passes through the cast unchanged.
        PortHelpActivity.launchPage((Context) this.state[0], (LocationBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
