/*
 * Replays a deferred LoginActivity.startWithAccount call using a context, two strings and one
 * further object taken from the array field a.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.LoginActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LoginTask2 extends a_2 {
   public LoginTask2(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // The argument given to g is ignored.
      LoginActivity.startWithAccount((Context)this.a[0], (String)this.a[1], (String)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
