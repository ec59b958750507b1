package app.api.request;

import e.k.d.o.d_2;

public final class UserInfoRequest implements d_2 {

  /**
   * The path differs from UserProfileRequest, which uses /user/info.
   */
  @Override
  public String getApi() {
    return "/me/getUserInfo";
  }

  public final static class Placeholder {

  }
}
