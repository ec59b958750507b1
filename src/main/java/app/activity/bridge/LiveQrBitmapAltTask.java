/*
 * Forwards a captured LiveQRCodeActivity, a String and a Bitmap to the static
 * saveBitmapToMediaStore method when g is called.
 */
package app.activity.bridge;

import android.graphics.Bitmap;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LiveQrBitmapAltTask extends a_2 {
   public LiveQrBitmapAltTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // The argument to g is ignored, and all four values come from the array field a, in this
      // order.
      LiveQRCodeActivity.saveBitmapToMediaStore((LiveQRCodeActivity)this.a[0], (String)this.a[1], (Bitmap)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
