/*
 * Replays an intercepted cropping image selection: the captured activity, int, listener and join
 * point go to ImageSelectActivity.launchCrop when the advice proceeds.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ImageSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImageSelectCropTask extends AroundClosure {
   public ImageSelectCropTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // state[1] holds the int boxed, so Conversions.intValue restores the primitive, and the
      // listener is handed on unchanged.
      ImageSelectActivity.launchCrop((BaseActivity) this.state[0], Conversions.intValue(this.state[1]), (ImageSelectActivity.ImageSelectListener)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
