/*
 * Carries an image File and a type string for the license spot call.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import java.io.File;

public final class LicenseSpotRequest
        implements IRequestApi
{
    // File: 图片文件
    private File file;

    private String type;

    /**
     * Only the File reference is kept, not the file's bytes, so the file must still exist when the
     * request is sent.
     */
    public LicenseSpotRequest setFile(File image) {
        file = image;
        return this;
    }

    public LicenseSpotRequest setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/tool/licenseSpot";
    }
}
