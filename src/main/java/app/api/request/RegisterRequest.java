/*
 * Collects the registration form: account name, phone, SMS code, password and two user type codes.
 * The password setter stores an MD5 hash. The two type fields are boxed Integers that stay null
 * until set, unlike the int fields in the other requests.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class RegisterRequest
        extends JsonHttpConfig
        implements IRequestApi
{
    // String: 手机验证码
    private String code;

    // String: 账号
    private String name;

    // String: 密码
    private String password;

    // String: 联系电话
    private String phone;

    // Integer: 用户类型
    private Integer userCateGory;

    // Integer: 用户类型
    private Integer userType;

    public RegisterRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterRequest setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Hashes the value on entry, so the raw password never reaches the field, and a second call
     * replaces the earlier hash.
     */
    public RegisterRequest setPassword(String password) {
        this.password = MD5Utils.md5(password);
        return this;
    }

    public RegisterRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * The int argument is boxed into the Integer field, so once it is set, this setter cannot
     * return it to null.
     */
    public RegisterRequest setUserCateGory(int userCateGory) {
        this.userCateGory = userCateGory;
        return this;
    }

    public RegisterRequest setUserType(int userType) {
        this.userType = userType;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/user/register";
    }

    public static final class RegisterOptions {

    }
}
