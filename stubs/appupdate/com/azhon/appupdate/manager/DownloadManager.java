// Stand-in for azhon's AppUpdate 2.x (com.azhon:appupdate, not served by Maven Central here):
// com.azhon.appupdate.manager.DownloadManager, called members only. As the library does, download()
// compares the offered version code with the installed one and, when it is newer, shows the update
// dialog (version name, size, description, 升级; no close for a forced upgrade). 升级 downloads the
// APK through the app's OkHttp client (EasyConfig's) into the app's cache directory under the APK
// name, checks its MD5 when one is given and then opens the installer with it. The download's
// progress is shown on the dialog's button (forced upgrade), not in a notification.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.hjq.http.EasyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download runs on a plain background thread started by startDownload, with its result posted
 * back to the main looper, unlike the library, which downloads in its own service. The small icon
 * is only checked in download() and is never drawn anywhere, since the library uses it for the
 * notification this stub does not show.
 */
public class DownloadManager {

    private static final String TAG = "AppUpdate.DownloadManager";

    private static DownloadManager manager;

    private Context context;
    private String apkUrl = "";
    private String apkName = "";
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkSize = "";
    private String apkDescription = "";
    private String apkMD5 = "";
    private int smallIcon = -1;
    private boolean showNewerToast = false;
    private UpdateConfiguration configuration = new UpdateConfiguration();

    private AppCompatDialog dialog;
    private Button upgradeButton;
    private boolean downloading;

    private DownloadManager() {
    }

    /** The one manager, now working for the given (screen) context. */
    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        manager.context = context;
        return manager;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** The file name the APK is saved under; must end with .apk. */
    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkSize(String apkSize) {
        this.apkSize = apkSize;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setApkMD5(String apkMD5) {
        this.apkMD5 = apkMD5;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Whether a toast says so when the installed version is already the newest. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration != null ? configuration : new UpdateConfiguration();
        return this;
    }

    /**
     * Without a version code the APK is downloaded at once; with one, the update dialog shows when
     * it is newer than the installed version.
     */
    public void download() {
        if (TextUtils.isEmpty(apkUrl)) {
            log("apkUrl can not be empty!");
            return;
        }
        if (TextUtils.isEmpty(apkName) || !apkName.endsWith(".apk")) {
            log("apkName must end with .apk!");
            return;
        }
        if (smallIcon == -1) {
            log("please set smallIcon");
            return;
        }
        if (apkVersionCode == Integer.MIN_VALUE) {
            startDownload();
            return;
        }
        if (apkVersionCode > installedVersionCode()) {
            showDialog();
        } else {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            log("当前已是最新版本");
        }
    }

    private int installedVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    private void showDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setText("发现新版本：" + apkVersionName);
        content.addView(title);
        if (!TextUtils.isEmpty(apkSize)) {
            TextView size = new TextView(context);
            size.setText("新版本大小：" + apkSize);
            content.addView(size);
        }
        TextView description = new TextView(context);
        description.setPadding(0, padding / 2, 0, padding / 2);
        description.setText(apkDescription);
        content.addView(description);

        upgradeButton = new Button(context);
        upgradeButton.setText("升级");
        upgradeButton.setTextColor(configuration.getDialogButtonTextColor());
        // The button background is a fixed colour here, whereas the library takes the
        // configuration's dialog button colour when one is set.
        upgradeButton.setBackgroundColor(Color.rgb(0x47, 0xB0, 0xFF));
        upgradeButton.setOnClickListener(this::onUpgradeClick);
        content.addView(upgradeButton);

        if (!configuration.isForcedUpgrade()) {
            TextView close = new TextView(context);
            close.setGravity(Gravity.CENTER);
            close.setPadding(0, padding / 2, 0, 0);
            close.setText("以后再说");
            close.setOnClickListener(v -> dialog.dismiss());
            content.addView(close);
        }

        dialog = new AppCompatDialog(context);
        dialog.setContentView(content);
        dialog.setCancelable(!configuration.isForcedUpgrade());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void onUpgradeClick(View view) {
        if (configuration.isForcedUpgrade()) {
            File apk = apkFile();
            if (!downloading && apk.exists() && apk.length() > 0 && md5Matches(apk)) {
                install(apk);
                return;
            }
            upgradeButton.setEnabled(false);
            upgradeButton.setText("正在下载…");
        } else {
            dialog.dismiss();
            if (configuration.isShowBgdToast()) {
                Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
            }
        }
        startDownload();
    }

    private File apkFile() {
        return new File(context.getCacheDir(), apkName);
    }

    private void startDownload() {
        if (downloading) {
            log("a download is already running");
            return;
        }
        downloading = true;
        final File apk = apkFile();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Exception failure = null;
            try {
                fetch(apk, mainHandler);
                if (!md5Matches(apk)) {
                    apk.delete();
                    throw new IOException("the downloaded APK's MD5 does not match");
                }
            } catch (Exception e) {
                failure = e;
            }
            final Exception error = failure;
            mainHandler.post(() -> {
                downloading = false;
                if (error != null) {
                    log("download failed: " + error);
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    if (upgradeButton != null) {
                        upgradeButton.setEnabled(true);
                        upgradeButton.setText("升级");
                    }
                    return;
                }
                log("downloaded " + apk);
                if (configuration.isForcedUpgrade() && upgradeButton != null) {
                    upgradeButton.setEnabled(true);
                    upgradeButton.setText("点击安装");
                }
                if (configuration.isJumpInstallPage()) {
                    install(apk);
                }
            });
        }, "app-update-download").start();
    }

    /** Downloads apkUrl into the file, showing the progress on the forced dialog's button. */
    private void fetch(File apk, Handler mainHandler) throws IOException {
        Request request = new Request.Builder().url(apkUrl).build();
        try (Response response = EasyConfig.getInstance().getClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int shown = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != shown && configuration.isForcedUpgrade() && upgradeButton != null) {
                        shown = percent;
                        mainHandler.post(() -> upgradeButton.setText("正在下载 " + Math.max(percent, 0) + "%"));
                    }
                }
            }
        }
    }

    private boolean md5Matches(File apk) {
        if (TextUtils.isEmpty(apkMD5)) {
            return true;
        }
        try (InputStream in = new java.io.FileInputStream(apk)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, n);
            }
            return apkMD5.equalsIgnoreCase(String.format("%032x", new BigInteger(1, digest.digest())));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the installer with the APK, shared through the app's FileProvider
     * (&lt;package&gt;.provider, cache path) where it has one, as the library shares it through its own.
     */
    private void install(File apk) {
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
        } catch (RuntimeException e) {
            uri = Uri.fromFile(apk);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void log(String message) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, message);
        }
    }
}
