/*
 * Sends a phone number, its area code and a verification code to /user/phone. Each setter stores
 * its value as given and returns this.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class PhoneRequest
        implements IRequestApi
{
    private String code;

    // String: 手机号码
    private String phone;

    // String: 手机区号
    private String preCode;

    public PhoneRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public PhoneRequest setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    @Override
    public String getApi() {
        return "/user/phone";
    }
}
