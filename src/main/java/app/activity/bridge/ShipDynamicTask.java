package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.ShipDynamicActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ShipDynamicTask extends a_2 {
   public ShipDynamicTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Reads this.a, not argArray: context, WorkDetailsBean, c_2; a misordered slot fails its
      // cast.
      ShipDynamicActivity.launch((Context)this.a[0], (WorkDetailsBean)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
