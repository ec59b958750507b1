/*
 * Builds a request to "/websitePublic/completeTallying" that carries a single job_id, and asks the
 * HTTP layer through IRequestType.getBodyType to encode it as a JSON body.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Sends only job_id, and c() returns BodyType.JSON through o_2.
 */
public final class CompleteTallyingRequest
    implements IRequestApi, IRequestType {

  private String job_id;

  @Override
  public BodyType getBodyType() {
    return BodyType.JSON;
  }

  /**
   * The camel-case setter fills the snake_case field job_id, which keeps that spelling.
   */
  public CompleteTallyingRequest setJobId(String job_id) {
    this.job_id = job_id;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/completeTallying";
  }
}
