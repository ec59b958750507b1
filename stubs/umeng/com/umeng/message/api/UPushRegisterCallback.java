// Stand-in for Umeng push (com.umeng.umsdk:push, served only from Umeng's own repository, not
// Maven Central): com.umeng.message.api.UPushRegisterCallback, called members only.
package com.umeng.message.api;

/** Hears how a push registration ended; called on a worker thread, as the SDK does. */
public interface UPushRegisterCallback {

    /** Registration succeeded; deviceToken is the registration id the push server knows the device by. */
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
