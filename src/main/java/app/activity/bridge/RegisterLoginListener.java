/*
 * Receives registration outcomes for a Login2Activity: a finished registration triggers autoLogin
 * with the new account and password, and a cancel is passed to RegisterNoop.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.Login2Activity;
import com.tordatro.fingershipowner.ui.activity.RegisterActivity;

public final class RegisterLoginListener implements RegisterActivity.OnRegisterListener {
   public final Login2Activity activity;

   public RegisterLoginListener(Login2Activity login2Activity) {
      this.activity = login2Activity;
   }

   @Override
   public final void onRegistered(String account, String password) {
      // Mirrors LoginActivityListener but calls autoLogin rather than fillAndSubmit.
      this.activity.autoLogin(account, password);
   }

   @Override
   public void onCancel() {
      // Hands this listener, not the activity, to RegisterNoop.onSelected.
      RegisterNoop.onSelected(this);
   }
}
