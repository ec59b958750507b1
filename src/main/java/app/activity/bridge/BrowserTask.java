package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.BrowserActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class BrowserTask extends a_2 {
   public BrowserTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // a[1] is passed as a String; null passes the cast, other types throw.
      BrowserActivity.launch((Context)this.a[0], (String)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
