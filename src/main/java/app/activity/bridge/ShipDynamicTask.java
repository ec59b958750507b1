/*
 * Replays an intercepted launch of ShipDynamicActivity, forwarding the captured context,
 * WorkDetailsBean and join point to its static launch method when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.ShipDynamicActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShipDynamicTask extends AroundClosure {
   public ShipDynamicTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // State order must be context, bean, join point, and the array given to run is ignored.
      ShipDynamicActivity.launch((Context)this.state[0], (WorkDetailsBean)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
