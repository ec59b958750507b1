/*
 * Replays an intercepted camera launch through CameraActivity.launch, and matches CameraAltTask
 * except for the target method.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CameraTask extends AroundClosure {
   public CameraTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // State order is activity, boxed flag, listener, join point; the flag is unboxed with
      // Conversions.booleanValue and the listener is passed on as captured.
      CameraActivity.launch((BaseActivity) this.state[0], Conversions.booleanValue(this.state[1]), (CameraActivity.CameraListener)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
