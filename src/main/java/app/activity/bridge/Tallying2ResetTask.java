package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Tallying2ResetTask extends a_2 {
   public Tallying2ResetTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a[0] must be the Tallying2Activity instance; a[1] is c_2; argArray is never read.
      Tallying2Activity.setup((Tallying2Activity)this.a[0], (c_2)this.a[1]);
      return null;
   }
}
