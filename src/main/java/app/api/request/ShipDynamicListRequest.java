/*
 * Requests "/websitePublic/getShipDynamicList" for one ship_date_id with a start and limit window.
 * limit and start are ints that hold 0 until set, while ship_date_id stays null until set.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ShipDynamicListRequest implements IRequestApi {

  private int    limit;
  private String ship_date_id;
  private int    start;

  public ShipDynamicListRequest setLimit(int limit) {
    this.limit = limit;
    return this;
  }

  public ShipDynamicListRequest setShipDateId(String ship_date_id) {
    this.ship_date_id = ship_date_id;
    return this;
  }

  public ShipDynamicListRequest setStart(int start) {
    this.start = start;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/getShipDynamicList";
  }
}
