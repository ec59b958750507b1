package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.Login2Activity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class Login2Task extends a_2 {
   public Login2Task(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Only two slots: context and c_2; argArray is never read.
      Login2Activity.startLogin((Context)this.a[0], (c_2)this.a[1]);
      return null;
   }
}
