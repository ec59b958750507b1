/*
 * Updates the avatar, user name, mobile number and a code at "/web/user/updateUserInfo". It uses
 * JsonHttpConfig for JSON encoding and the AppConfig host, and each setter stores its value
 * unchanged.
 */
package app.api.request;

import net.sydalor.JsonHttpConfig;
import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class UpdateUserInfoRequest
    extends JsonHttpConfig
    implements IRequestApi {


  private String avatar;

  /**
   * HttpRename sends this field under the key messageCode, so setCode fills the messageCode
   * parameter.
   */
  @HttpRename("messageCode")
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
