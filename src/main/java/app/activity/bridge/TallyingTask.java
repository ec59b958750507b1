/*
 * Replays an intercepted TallyingActivity.launchTallying call with the captured context,
 * WorkDetailsBean, boxed boolean and join point when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.TallyingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class TallyingTask extends AroundClosure {
   public TallyingTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The flag in state[2] is unboxed first, and null is returned because the call's result, if
      // any, is not handed back to the advice.
      TallyingActivity.launchTallying((Context)this.state[0], (WorkDetailsBean)this.state[1], Conversions.booleanValue(this.state[2]), (JoinPoint)this.state[3]);
      return null;
   }
}
