package app.activity.bridge;

import android.content.Context;

import com.tordatro.fingershipowner.http.response.WorkDetailsBean;
import com.tordatro.fingershipowner.ui.activity.LiveLookBackActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LiveLookBackTask extends AroundClosure {
   public LiveLookBackTask(Object[] argArray) {
      super(argArray);
   }

   @Override
   public Object run(Object[] argArray) {
      // Slots: context, WorkDetailsBean, c_2; argArray is unused, and g always returns null.
      LiveLookBackActivity.launch((Context)this.state[0], (WorkDetailsBean)this.state[1], (JoinPoint)this.state[2]);
      return null;
   }
}
