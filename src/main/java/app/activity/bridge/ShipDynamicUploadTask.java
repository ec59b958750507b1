/*
 * Replays an intercepted launch of ShipDynamicUploadActivity with five captured values (context,
 * WorkDetailsBean, Integer, String and join point) forwarded to its static launch method.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.ShipDynamicUploadActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShipDynamicUploadTask extends AroundClosure {
   public ShipDynamicUploadTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // state[2] is cast straight to Integer, unlike the Conversions calls that the boolean and
      // int closures use.
      ShipDynamicUploadActivity.launch((Context)this.state[0], (WorkDetailsBean)this.state[1], (Integer)this.state[2], (String)this.state[3], (JoinPoint)this.state[4]);
      return null;
   }
}
