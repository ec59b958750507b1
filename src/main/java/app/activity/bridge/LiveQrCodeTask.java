/*
 * Replays a deferred call to LiveQRCodeActivity.startLive with the captured context, LiveBean and
 * a third captured object.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;
import com.tordatro.fingershipowner.ui.model.LiveBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LiveQrCodeTask extends a_2 {
   public LiveQrCodeTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // The cast order of context, LiveBean and third value must match how the array was filled.
      LiveQRCodeActivity.startLive((Context)this.a[0], (LiveBean)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
