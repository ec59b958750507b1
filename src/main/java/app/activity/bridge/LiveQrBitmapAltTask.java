package app.activity.bridge;

import android.graphics.Bitmap;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveQrBitmapAltTask extends AroundClosure {
   public LiveQrBitmapAltTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Same slots as LiveQrBitmapTask, but saves through saveBitmapToMediaStore instead of
      // saveBitmapToPictures.
      LiveQRCodeActivity.saveBitmapToMediaStore((LiveQRCodeActivity)this.state[0], (String)this.state[1], (Bitmap)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
