/*
 * Replays an intercepted camera launch through CameraActivity.launchAlt, using the activity, flag,
 * listener and join point captured in the closure state when the around advice proceeds.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CameraAltTask extends AroundClosure {
   public CameraAltTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The flag in state[1] is stored boxed and is turned back into a primitive boolean by
      // Conversions.booleanValue before the call.
      CameraActivity.launchAlt((BaseActivity) this.state[0], Conversions.booleanValue(this.state[1]), (CameraActivity.CameraListener)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
