/*
 * Replays an intercepted Tallying2Activity.launch with the captured context, WorkDetailsBean, flag
 * and join point when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TallyingDetailsTask extends AroundClosure {
   public TallyingDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // state[2] holds the flag boxed, and Conversions.booleanValue turns it back into a primitive
      // boolean before the call.
      Tallying2Activity.launch((Context)this.state[0], (WorkDetailsBean)this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint)this.state[3]);
      return null;
   }
}
