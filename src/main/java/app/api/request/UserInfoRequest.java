/*
 * A request with no parameters for "/me/getUserInfo"; it also holds an empty nested Placeholder
 * class.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoRequest implements IRequestApi {

  @Override
  public String getApi() {
    return "/me/getUserInfo";
  }

  public final static class Placeholder {

  }
}
