// Stand-in for the DevUtils library class dev.utils.app.ScreenUtils (io.github.afkt:DevAppX, not
// served by Maven Central here): called members only.
package dev.utils.app;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import dev.DevUtils;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * The full screen height in pixels (the display's real metrics), 0 without a context.
     */
    public static int getScreenHeight() {
        Context context = DevUtils.getContext();
        if (context == null) return 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
