/*
 * A request with no parameters whose getApi returns the "/user/info" path.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class UserProfileRequest implements IRequestApi {

  @Override
  public String getApi() {
    return "/user/info";
  }
}
