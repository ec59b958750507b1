package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.BrowserActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class BrowserWithTitleTask extends a_2 {
   public BrowserWithTitleTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Two String slots follow the context; swapping them passes the wrong values without any
      // cast error.
      BrowserActivity.launchWithTitle((Context)this.a[0], (String)this.a[1], (String)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
