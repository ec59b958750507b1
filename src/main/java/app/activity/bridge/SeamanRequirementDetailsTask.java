/*
 * AspectJ around-closure that passes its stored Context, SeamanBean and JoinPoint to
 * SeamanRequirementDetailsActivity.launch, using the same argument shape as SeamanApplyDetailsTask
 * but a different target.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.SeamanRequirementDetailsActivity;

import app.main.core.http.bean.SeamanBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SeamanRequirementDetailsTask extends AroundClosure {
    public SeamanRequirementDetailsTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The array order must be Context, bean, then JoinPoint.
        SeamanRequirementDetailsActivity.launch((Context) this.state[0], (SeamanBean) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
