package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.ui.activity.LiveQRCodeActivity;
import com.tordatro.fingershipowner.ui.model.LiveBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveQrCodeTask extends AroundClosure {
   public LiveQrCodeTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Slots: context, LiveBean, c_2; a wrong type in any slot throws ClassCastException before
      // launch.
      LiveQRCodeActivity.startLive((Context)this.state[0], (LiveBean)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
