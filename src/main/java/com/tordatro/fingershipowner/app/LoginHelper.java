/*
 * Keeps a single helper that records in private preferences whether the service terms were
 * accepted. It reports the user as logged in when the default MMKV store holds a non-empty
 * "token".
 */
package com.tordatro.fingershipowner.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

/**
 * Whether the user has agreed to the service terms, and whether a login token is stored.
 */
public final class LoginHelper {

    private static LoginHelper sInstance;

    private final SharedPreferences mPreferences;

    private LoginHelper(Context context) {
        // Only the application context is kept, so the singleton does not hold the screen that
        // first called it.
        mPreferences = context.getApplicationContext().getSharedPreferences("login_helper", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance; the context
     * passed on any later call is ignored.
     */
    public static synchronized LoginHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LoginHelper(context);
        }
        return sInstance;
    }

    public boolean isAgreed() {
        // This is false until setAgreed has been called once.
        return mPreferences.getBoolean("agreed", false);
    }

    public void setAgreed(boolean agreed) {
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        mPreferences.edit().putBoolean("agreed", agreed).apply();
    }

    public boolean isLogin() {
        // A missing or empty token counts as logged out.
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"));
    }
}
