// Stand-in for the DevUtils library class dev.utils.app.info.AppInfoBean (io.github.afkt:DevAppX,
// not served by Maven Central here): called members only.
package dev.utils.app.info;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoBean {

    private final String appPackName;
    private final String appName;
    private final int versionCode;
    private final String versionName;

    /**
     * Only package, label and version are read here; the library's bean also keeps the app icon.
     */
    protected AppInfoBean(final PackageInfo packageInfo, final PackageManager packageManager) {
        appPackName = packageInfo.packageName;
        appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
        versionCode = packageInfo.versionCode;
        versionName = packageInfo.versionName;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public String getAppName() {
        return appName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
