/*
 * Replays an intercepted TallyingLiveActivity.launch with five captured values: a context, three
 * WorkDetailsBean objects and the join point.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingLiveActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TallyingLiveTask extends AroundClosure {
   public TallyingLiveTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The three beans share one type, so the casts cannot catch a wrong packing order and the
      // beans are silently swapped.
      TallyingLiveActivity.launch((Context)this.state[0], (WorkDetailsBean)this.state[1], (WorkDetailsBean)this.state[2], (WorkDetailsBean)this.state[3], (JoinPoint)this.state[4]);
      return null;
   }
}
