/*
 * AspectJ around-closure that, when run, resumes an intercepted adapter child click by handing the
 * stored listener, BaseQuickAdapter, View, position and JoinPoint to
 * ItemChildClickListener.checkSingleClickAround.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ItemChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomeLegalConsultingClickTask extends AroundClosure {
    public HomeLegalConsultingClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Conversions.intValue unwraps the boxed position at index 3. Five elements are required,
        // or the indexing throws ArrayIndexOutOfBoundsException.
        ItemChildClickListener.checkSingleClickAround((ItemChildClickListener) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
