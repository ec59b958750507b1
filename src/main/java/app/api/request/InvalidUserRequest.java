package app.api.request;

import net.sydalor.JsonHttpConfig;
import e.k.d.l.c_2;
import e.k.d.o.d_2;

public final class InvalidUserRequest
        extends JsonHttpConfig
        implements d_2
{
    // String: 验证码
    @c_2("messageCode")
    private String code;

    private String mobile;

    /**
     * Sets the code field, whose c_2 annotation carries messageCode instead of code.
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
