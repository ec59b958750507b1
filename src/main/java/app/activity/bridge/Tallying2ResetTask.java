/*
 * Replays an intercepted Tallying2Activity.setup call, passing the captured activity instance and
 * join point when the around advice proceeds.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.Tallying2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Tallying2ResetTask extends AroundClosure {
   public Tallying2ResetTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // state[0] must be the Tallying2Activity itself.
      Tallying2Activity.setup((Tallying2Activity)this.state[0], (JoinPoint)this.state[1]);
      return null;
   }
}
