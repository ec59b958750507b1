package app.api.request;

import e.k.d.o.d_2;
import e.k.d.o.o_2;
import e.k.d.s.a_2;

/**
 * Sends only job_id, and c() returns a_2.JSON through o_2.
 */
public final class CompleteTallyingRequest
    implements d_2, o_2 {

  private String job_id;

  @Override
  public a_2 c() {
    return a_2.JSON;
  }

  public CompleteTallyingRequest setJobId(String job_id) {
    this.job_id = job_id;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/completeTallying";
  }
}
