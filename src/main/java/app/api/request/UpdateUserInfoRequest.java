package app.api.request;

import net.sydalor.JsonHttpConfig;
import e.k.d.l.c_2;
import e.k.d.o.d_2;

/**
 * Gets c() and the other members from JsonHttpConfig, and all four fields stay null unless set.
 */
public final class UpdateUserInfoRequest
    extends JsonHttpConfig
    implements d_2 {


  private String avatar;

  /**
   * The field is code, but it carries "messageCode" through c_2, and setCode writes it.
   */
  @c_2("messageCode")
  private String code;

  private String mobile;

  private String userName;

  public UpdateUserInfoRequest setAvatar(String avatar) {
    this.avatar = avatar;
    return this;
  }

  public UpdateUserInfoRequest setCode(String code) {
    this.code = code;
    return this;
  }

  public UpdateUserInfoRequest setMobile(String phone) {
    this.mobile = phone;
    return this;
  }

  public UpdateUserInfoRequest setUserName(String userName) {
    this.userName = userName;
    return this;
  }

  @Override
  public String getApi() {
    return "/web/user/updateUserInfo";
  }
}
