/*
 * Replays an intercepted start of ShipSellDetailsActivity by calling its static start_aroundBody0
 * with the captured context, ShipBean and join point when the advice proceeds.
 */
package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.ShipSellDetailsActivity;

import app.data.bean.ShipBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShipSellDetailsTask extends AroundClosure {
   public ShipSellDetailsTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Reads three state slots in fixed order (context, ShipBean, JoinPoint) and ignores the run
      // argument.
      ShipSellDetailsActivity.start_aroundBody0((Context)this.state[0], (ShipBean)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
