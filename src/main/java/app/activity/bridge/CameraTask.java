package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import app.common.base.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class CameraTask extends a_2 {
   public CameraTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Slots: HostPage, e_2.b input, CameraResultListener, c_2; a[0] must be a HostPage, not a
      // plain Context.
      CameraActivity.launch((HostPage)this.a[0], e_2.b(this.a[1]), (CameraActivity.CameraResultListener)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
