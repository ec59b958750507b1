/*
 * Replays an intercepted contact-page launch by passing the captured context, two strings and join
 * point to ContactUsActivity.launchWithExtras when the advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ContactUsActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ContactUsTask extends AroundClosure {
   public ContactUsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // The run argument is ignored, and only the array given to the constructor is read.
      ContactUsActivity.launchWithExtras((Context)this.state[0], (String)this.state[1], (String)this.state[2], (JoinPoint)this.state[3]);
      return null;
   }
}
