package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingLiveActivity;

import m.b.b.c_2;
import m.b.c.b.a_2;

public class TallyingLiveTask extends a_2 {
   public TallyingLiveTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object g(Object[] argArray) {
      // Three WorkDetailsBean slots in a row; the casts cannot catch them being swapped, so order
      // matters.
      TallyingLiveActivity.launch((Context)this.a[0], (WorkDetailsBean)this.a[1], (WorkDetailsBean)this.a[2], (WorkDetailsBean)this.a[3], (c_2)this.a[4]);
      return null;
   }
}
