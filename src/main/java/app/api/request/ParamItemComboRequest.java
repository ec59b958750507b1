/*
 * Sends one name to "/action/getParamItemForCombo"; setName stores it unchanged and returns this
 * for chaining.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ParamItemComboRequest implements IRequestApi {

  private String name;

  public ParamItemComboRequest setName(String name) {
    this.name = name;
    return this;
  }

  @Override
  public String getApi() {
    return "/action/getParamItemForCombo";
  }
}
