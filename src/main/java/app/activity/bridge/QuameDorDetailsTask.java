package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.QuameDorDetailsActivity;

import app.data.bean.ShipBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class QuameDorDetailsTask extends a_2 {
   public QuameDorDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a must hold context, ShipBean, c_2 in that order; argArray is never read and null is
      // returned.
      QuameDorDetailsActivity.launch((Context)this.a[0], (ShipBean)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
