package app.api.request;

import e.k.d.o.d_2;
import e.k.d.o.o_2;
import e.k.d.s.a_2;

public final class SendMessageCodeRequest
        implements d_2, o_2
{
    // String: 验证码类型
    private String codeType;

    // String: 手机号码
    private String mobile;

    /**
     * Answers a_2.JSON, as do OpenToCloseLiveRequest and ShipExceptionReportRequest, the other o_2
     * requests here.
     */
    @Override
    public a_2 c() {
        return a_2.JSON;
    }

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
