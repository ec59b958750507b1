package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;
import m.b.c.b.e_2;

public class TallyingDetailsTask extends a_2 {
   public TallyingDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a[2] goes through e_2.b, not e_2.l as in the image tasks; slots: context, bean, value,
      // c_2.
      Tallying2Activity.launch((Context)this.a[0], (WorkDetailsBean)this.a[1], e_2.b(this.a[2]), (c_2)this.a[3]);
      return null;
   }
}
