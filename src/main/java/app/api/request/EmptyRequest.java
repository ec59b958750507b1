/*
 * A request with no fields whose getApi returns an empty path string.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class EmptyRequest implements IRequestApi {

  @Override
  public String getApi() {
    return "";
  }
}
