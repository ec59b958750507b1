/*
 * Replays an intercepted titled browser launch, forwarding four captured arguments from the
 * closure state to BrowserActivity.launchWithTitle when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BrowserWithTitleTask extends AroundClosure {
   public BrowserWithTitleTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Both strings are read by position, state[1] then state[2], so swapping them when the array
      // is built swaps them here without any error.
      BrowserActivity.launchWithTitle((Context)this.state[0], (String)this.state[1], (String)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
