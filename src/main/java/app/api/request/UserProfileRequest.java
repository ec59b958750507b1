package app.api.request;

import e.k.d.o.d_2;

public final class UserProfileRequest implements d_2 {

  /**
   * The path differs from UserInfoRequest, which uses /me/getUserInfo.
   */
  @Override
  public String getApi() {
    return "/user/info";
  }
}
