package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class TallyingTask extends a_2 {
   public TallyingTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Targets TallyingActivity, not Tallying2Activity; slots are context, WorkDetailsBean, e_2.b
      // input, c_2.
      TallyingActivity.launchTallying((Context)this.a[0], (WorkDetailsBean)this.a[1], e_2.b(this.a[2]), (c_2)this.a[3]);
      return null;
   }
}
