/*
 * Changes the user's password, carrying the old and the new value only as MD5 hashes.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class UpdatePasswordRequest
        implements IRequestApi
{
    private String newPassword;

    private String oldPassword;

    /**
     * Both setters hash on entry, so neither field ever holds plain text, and the two can be
     * called in either order.
     */
    public UpdatePasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = MD5Utils.md5(oldPassword);
        return this;
    }

    public UpdatePasswordRequest setNewPassword(String password) {
        this.newPassword = MD5Utils.md5(password);
        return this;
    }

    @Override
    public String getApi() {
        return "/me/updatePassword";
    }
}
