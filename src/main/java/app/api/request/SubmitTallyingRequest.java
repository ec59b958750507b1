/*
 * Submits a tallying header and its list of goods lines to "/websitePublic/submitTallying".
 * Because it extends JsonHttpConfig, it takes the JSON body type and the AppConfig server host, so
 * the list and the nested bean go out as JSON.
 */
package app.api.request;

import java.util.List;

import net.sydalor.JsonHttpConfig;
import app.quamedor.model.TallyingGoodsUpBean;
import app.quamedor.model.TallyingUpBean;
import com.hjq.http.config.IRequestApi;

public final class SubmitTallyingRequest
    extends JsonHttpConfig
    implements IRequestApi {

  private List<TallyingGoodsUpBean> detailList;
  private TallyingUpBean            talling;

  public SubmitTallyingRequest setDetailList(List<TallyingGoodsUpBean> detailList) {
    this.detailList = detailList;
    return this;
  }

  public SubmitTallyingRequest setTalling(TallyingUpBean talling) {
    this.talling = talling;
    return this;
  }

  @Override
  public String getApi() {
    return "/websitePublic/submitTallying";
  }
}
