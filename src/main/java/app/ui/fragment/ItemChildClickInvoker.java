/*
 * Serves as an AspectJ around closure that unpacks its stored state into a call to
 * CallClickListener.singleClickAround.
 */
package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemChildClickInvoker extends AroundClosure {

   public ItemChildClickInvoker(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // Uses the state given to the constructor, not run's args, and returns null because the
      // target returns nothing.
      Object[] state = this.state;
      CallClickListener.singleClickAround((CallClickListener)state[0], (BaseQuickAdapter)state[1], (View)state[2], Conversions.intValue(state[3]), (JoinPoint)state[4]);
      return null;
   }
}
