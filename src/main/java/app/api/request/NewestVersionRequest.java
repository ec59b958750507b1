/*
 * Asks for the newest app version for one device type. The type is an int code that stays 0 until
 * setDeviceType is called.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class NewestVersionRequest
        implements IRequestApi
{
    // int: 设备类型
    private int device_type;

    public NewestVersionRequest setDeviceType(int device_type) {
        this.device_type = device_type;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/getNewestVersion";
    }
}
