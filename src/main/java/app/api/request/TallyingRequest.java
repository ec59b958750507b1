/*
 * Sends one tallying_job_id to "/websitePublic/getTallying"; the setter's parameter, named id, is
 * stored in that snake_case field.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class TallyingRequest implements IRequestApi {

  private String tallying_job_id;

  public TallyingRequest setTallyingJobId(String id) {
    this.tallying_job_id = id;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/getTallying";
  }
}
