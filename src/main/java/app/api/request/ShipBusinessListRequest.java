/*
 * Asks "/web/ship/queryShipBusinessList" for one page of results, given as pageNum, pageSize and
 * an int type. Unset ints stay 0, and nothing here checks their ranges.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ShipBusinessListRequest implements IRequestApi {

  private int pageNum;
  private int pageSize;
  private int type;

  public ShipBusinessListRequest setPageNum(int pageNum) {
    this.pageNum = pageNum;
    return this;
  }

  public ShipBusinessListRequest setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public ShipBusinessListRequest setType(int type) {
    this.type = type;
    return this;
  }

  @Override
  public String getApi() {
    return "/web/ship/queryShipBusinessList";
  }
}
