/*
 * Replays a deferred launch of LiveLookBackActivity, passing the context, WorkDetailsBean and a
 * third captured object held in the inherited array field a.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.LiveLookBackActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class LiveLookBackTask extends a_2 {
   public LiveLookBackTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // The three slots are cast by position, so the array must be built in exactly this order.
      LiveLookBackActivity.launch((Context)this.a[0], (WorkDetailsBean)this.a[1], (c_2)this.a[2]);
      return null;
   }
}
