package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ShipSellDetailsActivity;

import app.data.bean.ShipBean;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ShipSellDetailsTask extends a_2 {
   public ShipSellDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Uses startIntent, not launch; slots are context, ShipBean, c_2, each checked by its cast.
      ShipSellDetailsActivity.startIntent((Context)this.a[0], (ShipBean)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
