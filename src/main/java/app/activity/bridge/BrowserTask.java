/*
 * Replays an intercepted browser launch: the arguments captured in the closure's state array are
 * passed to BrowserActivity.launch when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserTask extends AroundClosure {
   public BrowserTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The run argument is ignored, and state must hold Context, String and JoinPoint in that
      // order or a cast fails.
      BrowserActivity.launch((Context)this.state[0], (String)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
