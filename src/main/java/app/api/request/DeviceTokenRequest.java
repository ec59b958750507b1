/*
 * Holds a device token, which is filled through a setter that returns this so calls can chain.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class DeviceTokenRequest
        implements IRequestApi
{
    private String deviceToken;

    public DeviceTokenRequest setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    @Override
    public String getApi() {
        return "";
    }
}
