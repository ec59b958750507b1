package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ShipDynamicUploadRefreshTask extends a_2 {
   public ShipDynamicUploadRefreshTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a[0] must be the ShipDynamicUploadActivity instance itself, not any Context; a[1] is c_2.
      ShipDynamicUploadActivity.startLocation((ShipDynamicUploadActivity)this.a[0], (c_2)this.a[1]);
      return null;
   }
}
