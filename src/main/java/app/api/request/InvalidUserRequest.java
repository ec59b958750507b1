/*
 * Carries a mobile number and its SMS code for the invalidUser call. Like the other JsonHttpConfig
 * subclasses here, it is filled through chaining setters.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class InvalidUserRequest
        extends JsonHttpConfig
        implements IRequestApi
{
    // String: 验证码
    @HttpRename("messageCode")
    private String code;

    private String mobile;

    /**
     * The code field is renamed, so it reaches the server as messageCode.
     */
    public InvalidUserRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public InvalidUserRequest setMobile(String phone) {
        mobile = phone;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/user/invalidUser";
    }
}
