/*
 * AspectJ around-closure that resumes an intercepted adapter item click through
 * ItemClickListener.dispatchItemClick, using the listener, adapter, View, position and JoinPoint
 * it captured.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.ItemClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class PortMarineBoardClickTask extends AroundClosure {
    public PortMarineBoardClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // Conversions.intValue unwraps the boxed position at index 3 into the int that
        // dispatchItemClick takes.
        ItemClickListener.dispatchItemClick((ItemClickListener) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
