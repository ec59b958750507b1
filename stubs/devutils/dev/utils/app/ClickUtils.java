// Stand-in for the DevUtils library class dev.utils.app.ClickUtils (io.github.afkt:DevAppX, not
// served by Maven Central here): called members only.
package dev.utils.app;

public final class ClickUtils {

    private ClickUtils() {
    }

    private static final long INTERVAL_TIME = 1000L;

    private static long sLastClickTime = 0L;

    /**
     * True when the previous counted click was less than a second ago; otherwise this click is
     * recorded and false is returned.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (sLastClickTime > 0 && now - sLastClickTime < INTERVAL_TIME) return true;
        sLastClickTime = now;
        return false;
    }
}
