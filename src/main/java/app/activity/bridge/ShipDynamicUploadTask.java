package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ShipDynamicUploadTask extends a_2 {
   public ShipDynamicUploadTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Five slots: context, WorkDetailsBean, Integer, String, c_2. a[2] must be a boxed Integer,
      // not Long or Short.
      ShipDynamicUploadActivity.launch((Context)this.a[0], (WorkDetailsBean)this.a[1], (Integer)this.a[2], (String)this.a[3], (c_2)this.a[4]);
      return null;
   }
}
