/*
 * Sends one LiveBean to the "/live/createLiveRoom" path, and implements IRequestType so that the
 * HTTP layer encodes the request, bean included, as a JSON body.
 */
package app.api.request;

import com.tordatro.fingershipowner.ui.model.LiveBean;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * Implements o_2 so that c() returns BodyType.JSON. liveRoom stays null unless set.
 */
public final class CreateLiveRoomRequest
    implements IRequestApi, IRequestType {

  private LiveBean liveRoom;

  @Override
  public BodyType getBodyType() {
    return BodyType.JSON;
  }

  /**
   * Keeps the reference, not a copy, so later edits to the same bean object are seen by this
   * request.
   */
  public CreateLiveRoomRequest setLiveRoom(LiveBean liveRoom) {
    this.liveRoom = liveRoom;
    return this;
  }

  @Override
  public String getApi() {
    return "/live/createLiveRoom";
  }
}
