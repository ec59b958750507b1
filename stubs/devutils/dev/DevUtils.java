// Stand-in for the DevUtils library class dev.DevUtils (io.github.afkt:DevAppX, not served by
// Maven Central here): called members only. The real library keeps the Context its provider hands
// it at start-up; here the running Application is asked for instead.
package dev;

import android.app.Application;
import android.content.Context;

public final class DevUtils {

    private DevUtils() {
    }

    /**
     * The application Context, or null before the application exists.
     */
    public static Context getContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
