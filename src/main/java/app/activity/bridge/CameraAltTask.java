package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

import app.common.base.HostPage;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class CameraAltTask extends a_2 {
   public CameraAltTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Same slots as CameraTask but calls launchAlt; a[1] also goes through e_2.b.
      CameraActivity.launchAlt((HostPage)this.a[0], e_2.b(this.a[1]), (CameraActivity.CameraResultListener)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
