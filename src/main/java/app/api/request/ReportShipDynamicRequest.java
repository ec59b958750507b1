package app.api.request;

import app.quamedor.model.ShipStatusBean;
import e.k.d.o.d_2;
import e.k.d.o.o_2;
import e.k.d.s.a_2;

/**
 * Implements o_2 and returns a_2.JSON from c(), the same as CompleteTallyingRequest and
 * CreateLiveRoomRequest.
 */
public final class ReportShipDynamicRequest
    implements d_2, o_2 {

  private ShipStatusBean dynamic;

  @Override
  public a_2 c() {
    return a_2.JSON;
  }

  public ReportShipDynamicRequest setDynamic(ShipStatusBean dynamic) {
    this.dynamic = dynamic;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/reportShipDynamic";
  }
}
