package app.activity.bridge;

import android.graphics.Bitmap;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveQrBitmapTask extends AroundClosure {
   public LiveQrBitmapTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // a[0] must be the LiveQRCodeActivity itself; then String, Bitmap, c_2, in that order.
      LiveQRCodeActivity.saveBitmapToPictures((LiveQRCodeActivity)this.state[0], (String)this.state[1], (Bitmap)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
