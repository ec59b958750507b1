// Stand-in for the DevUtils library class dev.utils.app.info.AppInfoUtils (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.info;

import android.content.Context;
import android.content.pm.PackageManager;

import dev.DevUtils;

public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    /**
     * Name, package and version of the running app, read from the PackageManager; null when the
     * package cannot be read.
     */
    public static AppInfoBean getAppInfoBean() {
        Context context = DevUtils.getContext();
        if (context == null) return null;
        try {
            PackageManager packageManager = context.getPackageManager();
            return new AppInfoBean(packageManager.getPackageInfo(context.getPackageName(), 0), packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
