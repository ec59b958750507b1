/*
 * Replays an intercepted image selection through ImageSelectActivity.launch, with the same state
 * layout as ImageSelectCropTask: activity, boxed int, listener, join point.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectTask extends AroundClosure {
   public ImageSelectTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Only the constructor array is used, and the array passed to run is ignored.
      ImageSelectActivity.launch((BaseActivity) this.state[0], Conversions.intValue(this.state[1]), (ImageSelectActivity.ImageSelectListener)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
