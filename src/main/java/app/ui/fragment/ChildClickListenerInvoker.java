package app.ui.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * The woven body of ChildClickListener.onItemChildClick, run once the permission aspect lets the
 * call proceed: the repeat-click filter, then the call.
 */
public class ChildClickListenerInvoker extends AroundClosure {

   public ChildClickListenerInvoker(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      // Slots as ChildClickListener.onItemChildClick packs them: listener, adapter, view, boxed
      // position, join point.
      Object[] state = this.state;
      ChildClickListener.checkFastClickAspect((ChildClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
      return null;
   }
}
