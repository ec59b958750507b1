/*
 * Reports one ShipStatusBean to the "/websitePublic/reportShipDynamic" path as a JSON body.
 * setDynamic keeps the reference it is given rather than a copy, and returns this.
 */
package app.api.request;

import app.quamedor.model.ShipStatusBean;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Implements o_2 and returns BodyType.JSON from c(), the same as CompleteTallyingRequest and
 * CreateLiveRoomRequest.
 */
public final class ReportShipDynamicRequest
    implements IRequestApi, IRequestType {

  private ShipStatusBean dynamic;

  @Override
  public BodyType getBodyType() {
    return BodyType.JSON;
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
