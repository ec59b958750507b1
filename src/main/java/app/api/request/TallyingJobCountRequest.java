package app.api.request;

import e.k.d.o.d_2;

/**
 * Carries no fields, only the path.
 */
public final class TallyingJobCountRequest implements d_2 {

  @Override
  public String getApi() {
    return "/websitePublic/getTallyingJobCount";
  }
}
