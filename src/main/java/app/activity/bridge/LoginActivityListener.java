/*
 * Receives registration outcomes for a LoginActivity: a finished registration's account and
 * password are fed to the activity's fillAndSubmit, while a cancel is handed to RegisterNoop.
 */
package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.LoginActivity;
import com.tordatro.fingershipowner.ui.activity.RegisterActivity;

public final class LoginActivityListener implements RegisterActivity.OnRegisterListener {
   public final LoginActivity activity;

   public LoginActivityListener(LoginActivity loginActivity) {
      this.activity = loginActivity;
   }

   @Override
   public final void onRegistered(String account, String password) {
      // The credentials reach the activity unchanged, and the activity is the one given at
      // construction.
      this.activity.fillAndSubmit(account, password);
   }

   @Override
   public void onCancel() {
      // Passes this listener to RegisterNoop.onSelected instead of touching the activity.
      RegisterNoop.onSelected(this);
   }
}
