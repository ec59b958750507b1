// Stand-in for the DevUtils library class dev.utils.app.NetWorkUtils (io.github.afkt:DevAppX, not
// served by Maven Central here): called members only.
package dev.utils.app;

import android.content.Context;
import android.net.ConnectivityManager;

import dev.DevUtils;

public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    /**
     * True when the system reports an active network.
     */
    public static boolean isConnect() {
        Context context = DevUtils.getContext();
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager != null && manager.getActiveNetwork() != null;
    }
}
