/*
 * Keeps one phone-icon tap's listener, adapter, view, boxed position and join point so
 * PermissionsAspect can resume the tap through run.
 */
package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class RecruitmentClickClosure extends AroundClosure {

    public RecruitmentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] args_this = this.state;
        // Ignores args and unpacks the stored state in the order onItemChildClick built it;
        // returns null because the handler is void.
        RecruitmentChildClickListener.executeClick((RecruitmentChildClickListener) args_this[0], (BaseQuickAdapter) args_this[1], (View) args_this[2], Conversions.intValue(args_this[3]), (JoinPoint) args_this[4]);
        return null;
    }
}
