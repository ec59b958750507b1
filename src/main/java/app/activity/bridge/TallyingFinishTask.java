/*
 * Replays an intercepted TallyingActivity.initTallying call, passing the captured activity
 * instance and join point when the around advice proceeds.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.TallyingActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TallyingFinishTask extends AroundClosure {
   public TallyingFinishTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Only two state slots are read, and the run argument is ignored.
      TallyingActivity.initTallying((TallyingActivity)this.state[0], (JoinPoint)this.state[1]);
      return null;
   }
}
