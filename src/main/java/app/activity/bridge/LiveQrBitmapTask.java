/*
 * Uses the same layout as LiveQrBitmapAltTask but forwards to saveBitmapToPictures instead of
 * saveBitmapToMediaStore.
 */
package app.activity.bridge;

import android.graphics.Bitmap;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LiveQrBitmapTask extends a_2 {
   public LiveQrBitmapTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Slot 0 must be the LiveQRCodeActivity instance itself, since the static method receives it
      // as its first argument.
      LiveQRCodeActivity.saveBitmapToPictures((LiveQRCodeActivity)this.a[0], (String)this.a[1], (Bitmap)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
