/*
 * Gathers a merchant's audit data: name, address, mailbox, business license number and scan link,
 * legal person, ID number and both sides of the ID card. Every field is a String, so images travel
 * as references and not as files. Each setter stores its value as given and returns this, and the
 * object is then passed to the HTTP layer for /me/userSubmitAudit.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.config.IRequestApi;

public final class UserSubmitAuditRequest
        extends JsonHttpConfig
        implements IRequestApi
{
    // String: 商户联系地址
    private String address;

    // String: 营业执照扫描件链接
    private String businessLicenseImg;

    // String: 营业执照
    private String businessLicenseNo;

    // String: 商户名称
    private String customerName;

    // String: 法人身份证号
    private String idCard;

    // String: 法人身份证正面
    private String identityCardHeard;

    // String: 法人身份证背面
    private String identityCardTail;

    // String: 法人
    private String legalPerson;

    // String: 邮箱
    private String mailbox;

    /**
     * No setter checks its input, so empty or malformed values pass through unchanged, and a field
     * that is never set stays null.
     */
    public UserSubmitAuditRequest setAddress(String address) {
        this.address = address;
        return this;
    }

    public UserSubmitAuditRequest setBusinessLicenseImg(String businessLicenseImg) {
        this.businessLicenseImg = businessLicenseImg;
        return this;
    }

    public UserSubmitAuditRequest setBusinessLicenseNo(String businessLicenseNo) {
        this.businessLicenseNo = businessLicenseNo;
        return this;
    }

    public UserSubmitAuditRequest setCustomerName(String customerName) {
        this.customerName = customerName;
        return this;
    }

    public UserSubmitAuditRequest setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public UserSubmitAuditRequest setIdentityCardHeard(String identityCardHeard) {
        this.identityCardHeard = identityCardHeard;
        return this;
    }

    public UserSubmitAuditRequest setIdentityCardTail(String identityCardTail) {
        this.identityCardTail = identityCardTail;
        return this;
    }

    public UserSubmitAuditRequest setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
        return this;
    }

    public UserSubmitAuditRequest setMailbox(String mailbox) {
        this.mailbox = mailbox;
        return this;
    }

    @Override
    public String getApi() {
        return "/me/userSubmitAudit";
    }

    public static final class AuditOptions {

    }
}
