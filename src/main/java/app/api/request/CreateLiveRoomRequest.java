package app.api.request;

import com.tordatro.fingershipowner.ui.model.LiveBean;

import e.k.d.o.d_2;
import e.k.d.o.o_2;
import e.k.d.s.a_2;

/**
 * Implements o_2 so that c() returns a_2.JSON. liveRoom stays null unless set.
 */
public final class CreateLiveRoomRequest
    implements d_2, o_2 {

  private LiveBean liveRoom;

  @Override
  public a_2 c() {
    return a_2.JSON;
  }

  public CreateLiveRoomRequest setLiveRoom(LiveBean liveRoom) {
    this.liveRoom = liveRoom;
    return this;
  }

  @Override
  public String getApi() {
    return "/live/createLiveRoom";
  }
}
