/*
 * A request with no parameters that targets "/websitePublic/getTallyingJobCount".
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class TallyingJobCountRequest implements IRequestApi {

  @Override
  public String getApi() {
    return "/websitePublic/getTallyingJobCount";
  }
}
