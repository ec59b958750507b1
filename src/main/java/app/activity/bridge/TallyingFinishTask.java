package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.TallyingActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class TallyingFinishTask extends a_2 {
   public TallyingFinishTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a[0] must be the TallyingActivity instance itself; initTallying is called on it.
      TallyingActivity.initTallying((TallyingActivity)this.a[0], (c_2)this.a[1]);
      return null;
   }
}
