// Stand-in for Umeng push (com.umeng.umsdk:push, served only from Umeng's own repository, not
// Maven Central): com.umeng.message.PushAgent, called members only. There is no push server here:
// the device token the server would hand out is read from the system property app.push.token.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Registers the device for push. A successful registration keeps its id (the device token), so
 * getRegistrationId answers it on later starts, as the SDK does; before that it answers "".
 */
public class PushAgent {

    /** Where the device token comes from in place of Umeng's push server. */
    public static final String TOKEN_PROPERTY = "app.push.token";

    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private PushAgent(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new PushAgent(application);
        }
        return sInstance;
    }

    /** Counts an app start for the push statistics; nothing to count here. */
    public void onAppStart() {
    }

    /** Whether the SDK checks its own integration on registration; it only logs, so nothing here. */
    public void setPushCheck(boolean pushCheck) {
    }

    /** The device token of the last successful registration, or "" before one. */
    public String getRegistrationId() {
        return mPreferences.getString(KEY_REGISTRATION_ID, "");
    }

    /**
     * Registers the device on a worker thread and reports through the callback there. It fails
     * before UMConfigure.init and when no device token is to be had (app.push.token unset).
     */
    public void register(final UPushRegisterCallback callback) {
        Thread worker = new Thread(() -> {
            if (!UMConfigure.getInitStatus()) {
                callback.onFailure("-1", "UMConfigure.init has not been called");
                return;
            }
            String token = System.getProperty(TOKEN_PROPERTY);
            if (token == null || token.isEmpty()) {
                callback.onFailure("-2", "no device token: the push server did not answer");
                return;
            }
            mPreferences.edit().putString(KEY_REGISTRATION_ID, token).commit();
            callback.onSuccess(token);
        }, "umeng-push-register");
        worker.start();
    }
}
