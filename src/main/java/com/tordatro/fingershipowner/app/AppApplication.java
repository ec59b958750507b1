package com.tordatro.fingershipowner.app;

import android.app.Application;
import android.view.Gravity;
import android.widget.TextView;
import android.text.TextUtils;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;
import com.tencent.mmkv.MMKV;
import com.tordatro.fingershipowner.R;

import app.shipping.AppConfig;
import core.owner.app.manager.AppCleaner;
import net.sydalor.FormHttpConfig;
import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Starts what every screen relies on: the key-value store, toasts, the list of open screens, the
 * HTTP client with the stored login token, and logging in debug builds.
 */
public final class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        ToastUtils.init(this);
        registerActivityLifecycleCallbacks(AppCleaner.getInstance());
        EasyConfig.with(new OkHttpClient()).setServer(new FormHttpConfig()).into();
        String token = MMKV.defaultMMKV().decodeString("token");
        if (!TextUtils.isEmpty(token)) {
            EasyConfig.getInstance().addHeader("token", token).addParam("token", token);
        }
        XLog.init(AppConfig.isDebug() ? LogLevel.ALL : LogLevel.NONE);
        // Lists pull to refresh under a plain text header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            TextView header = new TextView(context);
            header.setText(R.string.common_refreshing);
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, 24, 0, 24);
            return new RefreshHeaderWrapper(header);
        });
        if (AppConfig.isDebug()) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
