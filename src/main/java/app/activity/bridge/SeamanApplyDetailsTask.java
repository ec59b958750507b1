/*
 * AspectJ around-closure that, when run, passes its stored Context, SeamanBean and JoinPoint to
 * SeamanApplyDetailsActivity.launch.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.SeamanApplyDetailsActivity;

import app.main.core.http.bean.SeamanBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeamanApplyDetailsTask extends AroundClosure {
    public SeamanApplyDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Returns null whatever launch does.
        SeamanApplyDetailsActivity.launch((Context) this.state[0], (SeamanBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
