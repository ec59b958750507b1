/*
 * Replays an intercepted image preview launch, forwarding the captured context, list, int and join
 * point to ImagePreviewActivity.launch.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ImagePreviewActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ImagePreviewTask extends AroundClosure {
   public ImagePreviewTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The list is cast as a raw List, so its element type is not checked here, and state[2] is
      // unboxed to an int with Conversions.intValue.
      ImagePreviewActivity.launch((Context)this.state[0], (List)this.state[1], Conversions.intValue(this.state[2]), (JoinPoint)this.state[3]);
      return null;
   }
}
