/*
 * Sends a code and a mobile number to "/report/validateSmsCode". setMobile's phone parameter fills
 * the mobile field, and neither value is checked or changed here.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ValidateSmsCodeRequest implements IRequestApi {

  private String code;

  private String mobile;

  public ValidateSmsCodeRequest setCode(String code) {
    this.code = code;
    return this;
  }

  public ValidateSmsCodeRequest setMobile(String phone) {
    this.mobile = phone;
    return this;
  }

  @Override
  public String getApi() {
    return "/report/validateSmsCode";
  }
}
