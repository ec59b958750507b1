/*
 * Asks the server to send a verification code of a given type to a mobile number, with the two
 * fields set through chaining setters.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public final class SendMessageCodeRequest
        implements IRequestApi, IRequestType
{
    // String: 验证码类型
    private String codeType;

    // String: 手机号码
    private String mobile;

    /**
     * Answers BodyType.JSON, as do OpenToCloseLiveRequest and ShipExceptionReportRequest, the other o_2
     * requests here.
     */
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The code type is stored as given, with no check against any fixed set of values.
     */
    public SendMessageCodeRequest setCodeType(String codeType) {
        this.codeType = codeType;
        return this;
    }

    public SendMessageCodeRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/user/sendMessageCode";
    }
}
