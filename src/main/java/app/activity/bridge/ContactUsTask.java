package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class ContactUsTask extends a_2 {
   public ContactUsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Context, then two Strings, then c_2; no cast can catch the two Strings being swapped.
      ContactUsActivity.launchWithExtras((Context)this.a[0], (String)this.a[1], (String)this.a[2], (c_2)this.a[3]);
      return null;
   }
}
