package app.activity.bridge;

import com.tordatro.fingershipowner.ui.activity.CameraActivity;

/**
 * No-op handler for a camera result listener.
 */
public final class CameraNoOpHolder {
   /**
    * Body is empty, so a null listener is accepted and nothing happens.
    */
   public static void ignoreCamera(CameraActivity.CameraListener listener) {
   }
}
