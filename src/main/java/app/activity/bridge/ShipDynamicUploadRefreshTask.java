/*
 * Replays an intercepted startLocation call on ShipDynamicUploadActivity, passing the captured
 * activity instance and join point when the around advice proceeds.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShipDynamicUploadRefreshTask extends AroundClosure {
   public ShipDynamicUploadRefreshTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // state[0] is the activity itself, passed into the static method.
      ShipDynamicUploadActivity.startLocation((ShipDynamicUploadActivity)this.state[0], (JoinPoint)this.state[1]);
      return null;
   }
}
