/*
 * AspectJ around-closure that, when run, calls ExceptionListActivity.startInternal with the
 * Context, WorkListBean, flag and JoinPoint captured in its state array.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkListBean;
import com.tordatro.fingershipowner.ui.activity.ExceptionListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ExceptionListTask extends AroundClosure {
    public ExceptionListTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Conversions.booleanValue unwraps the boxed Boolean at index 2, because the Object array
        // can only carry the flag in boxed form.
        ExceptionListActivity.startInternal((Context) this.state[0], (WorkListBean) this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
