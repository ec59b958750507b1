/*
 * AspectJ around-closure that calls PortServiceDetailsActivity.launchDetails with the Context,
 * PortServiceBean and JoinPoint captured at construction.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.PortServiceDetailsActivity;

import com.tordatro.fingershipowner.http.entity.PortServiceBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PortServiceDetailsTask extends AroundClosure {
    public PortServiceDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The objArr argument is ignored; only the constructor's array is read.
        PortServiceDetailsActivity.launchDetails((Context) this.state[0], (PortServiceBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
