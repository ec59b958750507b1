/*
 * AspectJ around-closure whose run passes the stored Context, WorkListBean and JoinPoint to
 * WorkDetailsActivity.launchActivity and returns null.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.WorkDetailsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WorkDetailsTask extends AroundClosure {
    public WorkDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Only the constructor's array is read; objArr is ignored.
        WorkDetailsActivity.launchActivity((Context) this.state[0], (WorkListBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
