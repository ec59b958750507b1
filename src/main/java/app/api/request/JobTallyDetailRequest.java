/*
 * Carries job_id and tally_id to "/websitePublic/getMainJobDetail", the same path
 * MainJobDetailRequest uses; both setters store their argument unchanged and return this.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class JobTallyDetailRequest implements IRequestApi {

  private String job_id;
  private String tally_id;

  public JobTallyDetailRequest setJobId(String job_id) {
    this.job_id = job_id;
    return this;
  }

  public JobTallyDetailRequest setTallyId(String tally_id) {
    this.tally_id = tally_id;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/getMainJobDetail";
  }
}
