/*
 * Replays an intercepted start of Login2Activity with two captured strings, forwarding them with
 * the context and join point to startWithCredentials when the advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.Login2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Login2LaunchTask extends AroundClosure {
   public Login2LaunchTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The strings are passed in their stored order, state[1] first, so the packing order decides
      // which parameter each one fills.
      Login2Activity.startWithCredentials((Context)this.state[0], (String)this.state[1], (String)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
