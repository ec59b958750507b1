/*
 * Builds the login call from a user name and a password, and the password is MD5 hashed as soon as
 * it is set.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class LoginRequest
        implements IRequestApi
{
    // String: 登录密码
    private String password;

    // String: 登录账号
    private String userName;

    /**
     * This hashes its argument, so a value that is already hashed gets hashed again; the field
     * never holds the raw password.
     */
    public LoginRequest setPassword(String password) {
        this.password = MD5Utils.md5(password);
        return this;
    }

    public LoginRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/login";
    }
}
