/*
 * Sends a verification code, a mobile number and a hashed password to "/web/user/updatePwdByCode".
 * Extending JsonHttpConfig gives it a JSON body and the AppConfig host.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class UpdatePasswordByCodeRequest
    extends JsonHttpConfig
    implements IRequestApi {

  private String code;

  private String mobile;

  private String pwd;

  public UpdatePasswordByCodeRequest setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * Stores MD5Utils.md5(password), not the argument, so the value passed in is not kept here.
   */
  public UpdatePasswordByCodeRequest setPwd(String password) {
    this.pwd = MD5Utils.md5(password);
    return this;
  }

  /**
   * The parameter is named phone but is stored in the field mobile, and the field name is the one
   * the request carries.
   */
  public UpdatePasswordByCodeRequest setMobile(String phone) {
    this.mobile = phone;
    return this;
  }

  @Override
  public String getApi() {
    return "/web/user/updatePwdByCode";
  }
}
