package app.api.request;

import e.k.d.o.d_2;

public final class EmptyRequest implements d_2 {

  /**
   * Holds no fields and only supplies getApi.
   */
  @Override
  public String getApi() {
    return "";
  }
}
