/*
 * Replays an intercepted Tallying2Activity.startWithDebugLog with the same state layout as
 * TallyingDetailsTask: context, WorkDetailsBean, boxed boolean and join point.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TallyingInfoTask extends AroundClosure {
   public TallyingInfoTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The boolean is unboxed with Conversions.booleanValue, and the other slots are plain casts
      // taken in order.
      Tallying2Activity.startWithDebugLog((Context)this.state[0], (WorkDetailsBean)this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint)this.state[3]);
      return null;
   }
}
