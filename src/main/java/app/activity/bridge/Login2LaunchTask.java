package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.Login2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Login2LaunchTask extends a_2 {
   public Login2LaunchTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Two String slots after the context; their order is not type-checked, so a swap goes
      // unnoticed.
      Login2Activity.startWithCredentials((Context)this.a[0], (String)this.a[1], (String)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
