/*
 * AspectJ around-closure that resumes an intercepted adapter child click by passing its stored
 * CallPhoneClickListener, adapter, View, position and JoinPoint to
 * CallPhoneClickListener.singleClickAdvice.
 */
package app.activity.bridge;

import android.view.View;

import com.tordatro.fingershipowner.ui.activity.CallPhoneClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomePortServiceClickTask extends AroundClosure {
    public HomePortServiceClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objArr) {
        // The int at index 3 is stored boxed, so Conversions.intValue unwraps it; the other four
        // slots are only cast.
        CallPhoneClickListener.singleClickAdvice((CallPhoneClickListener) this.state[0], (BaseQuickAdapter) this.state[1], (View) this.state[2], Conversions.intValue(this.state[3]), (JoinPoint) this.state[4]);
        return null;
    }
}
