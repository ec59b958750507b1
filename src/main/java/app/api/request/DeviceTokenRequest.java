package app.api.request;

import e.k.d.o.d_2;

public final class DeviceTokenRequest
        implements d_2
{
    private String deviceToken;

    /**
     * Stores the token only, and setting it again replaces the earlier value.
     */
    public DeviceTokenRequest setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    @Override
    public String getApi() {
        return "";
    }
}
