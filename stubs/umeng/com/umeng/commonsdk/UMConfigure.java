// Stand-in for Umeng's common SDK (com.umeng.umsdk:common, served only from Umeng's own
// repository, not Maven Central): the SDK start that must come before push registration.
// The app makes it through an obfuscated helper, e.k.f.f.b_2.a(Context, String), called once the
// user has agreed to the privacy terms, with the app's package name, right before
// PushAgent.register; that helper's library could not be told from the code (maps/hjq.md §4). It is
// taken as this SDK start. The real UMConfigure.init takes (context, appkey, channel, deviceType,
// pushSecret); the two-argument form here is the call as the app makes it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    private static volatile String sAppKey;

    private UMConfigure() {
    }

    /** Starts the SDK for the app key (here the package name the app passes). */
    public static void init(Context context, String appKey) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("context and appKey are required");
        }
        sAppKey = appKey;
    }

    /** Whether init has run in this process. */
    public static boolean getInitStatus() {
        return sAppKey != null;
    }
}
