// Stand-in for the DevUtils library class dev.utils.app.logger.DevLogger (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.logger;

import android.util.Log;

public final class DevLogger {

    private DevLogger() {
    }

    private static final String TAG = "DevLogger";

    /**
     * Logs at DEBUG; message is a String.format pattern when args are given.
     */
    public static void d(final String message, final Object... args) {
        if (message == null) return;
        Log.d(TAG, (args != null && args.length != 0) ? String.format(message, args) : message);
    }
}
