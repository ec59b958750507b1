package app.api.request;

import e.k.d.o.d_2;

/**
 * Setters return this so calls chain. pageNum, pageSize and type stay 0 unless set.
 */
public final class ShipManOfferListRequest implements d_2 {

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
