/*
 * Queries "/websitePublic/getMainJobDetail" for one id, with two filter strings and a start/limit
 * window. Each setter stores its value unchanged and returns this for chaining.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class MainJobDetailRequest implements IRequestApi {

  private String id;
  private String is_end_container_tallying;
  private String is_end_delivery_tallying;
  /**
   * limit and start are ints, so if their setters are never called they hold 0 rather than null;
   * nothing here checks that either value is positive.
   */
  private int limit;
  private int start;

  public MainJobDetailRequest setId(String id) {
    this.id = id;
    return this;
  }

  public MainJobDetailRequest setIsEndContainerTallying(String is_end_container_tallying) {
    this.is_end_container_tallying = is_end_container_tallying;
    return this;
  }

  public MainJobDetailRequest setIsEndDeliveryTallying(String is_end_delivery_tallying) {
    this.is_end_delivery_tallying = is_end_delivery_tallying;
    return this;
  }

  public MainJobDetailRequest setLimit(int limit) {
    this.limit = limit;
    return this;
  }

  public MainJobDetailRequest setStart(int start) {
    this.start = start;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/getMainJobDetail";
  }
}
