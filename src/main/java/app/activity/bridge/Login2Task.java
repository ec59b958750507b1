/*
 * Replays an intercepted plain login start, passing only the captured context and join point to
 * Login2Activity.startLogin.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.Login2Activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Login2Task extends AroundClosure {
   public Login2Task(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // State has two slots here, unlike the four-slot login closures.
      Login2Activity.startLogin((Context)this.state[0], (JoinPoint)this.state[1]);
      return null;
   }
}
