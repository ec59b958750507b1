/*
 * Replays an intercepted launch of QuameDorDetailsActivity, forwarding the captured context,
 * ShipBean and join point to its launch method when the around advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.QuameDorDetailsActivity;

import app.data.bean.ShipBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QuameDorDetailsTask extends AroundClosure {
   public QuameDorDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // A wrong type in any slot fails its cast with ClassCastException before launch runs.
      QuameDorDetailsActivity.launch((Context)this.state[0], (ShipBean)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
