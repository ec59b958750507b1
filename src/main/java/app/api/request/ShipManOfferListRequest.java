/*
 * Has the same shape as ShipBusinessListRequest, with pageNum, pageSize and type ints, but targets
 * "/web/ship/queryShipManOfferList". Each setter stores its value unchanged and returns this, and
 * unset values stay 0.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ShipManOfferListRequest implements IRequestApi {

  private int pageNum;
  private int pageSize;
  private int type;

  public ShipManOfferListRequest setPageNum(int pageNum) {
    this.pageNum = pageNum;
    return this;
  }

  public ShipManOfferListRequest setPageSize(int pageSize) {
    this.pageSize = pageSize;
    return this;
  }

  public ShipManOfferListRequest setType(int type) {
    this.type = type;
    return this;
  }

  @Override
  public String getApi() {
    return "/web/ship/queryShipManOfferList";
  }
}
