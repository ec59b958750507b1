package app.api.request;

import net.sydalor.JsonHttpConfig;
import e.k.d.o.d_2;
import f.b.g.v0.f_2;

/**
 * Gets c() and the other members from JsonHttpConfig. The fields stay null unless set.
 */
public final class UpdatePasswordByCodeRequest
    extends JsonHttpConfig
    implements d_2 {

  private String code;

  private String mobile;

  private String pwd;

  public UpdatePasswordByCodeRequest setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * Stores f_2.e(password), not the argument, so the value passed in is not kept here.
   */
  public UpdatePasswordByCodeRequest setPwd(String password) {
    this.pwd = f_2.e(password);
    return this;
  }

  public UpdatePasswordByCodeRequest setMobile(String phone) {
    this.mobile = phone;
    return this;
  }

  @Override
  public String getApi() {
    return "/web/user/updatePwdByCode";
  }
}
