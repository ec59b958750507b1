/*
 * AspectJ around-closure that resumes an intercepted item child click by passing its stored
 * PortHelp listener, adapter, View, position and JoinPoint to
 * ItemChildClickListener.PortHelp.checkSingleClick.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PortHelpClickTask extends AroundClosure {
    public PortHelpClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Index 3 holds the boxed position, unwrapped by Conversions.intValue. Index 0 must be a
        // PortHelp instance, not just any ItemChildClickListener.
        ItemChildClickListener.PortHelp.checkSingleClick((ItemChildClickListener.PortHelp) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
