package app.api.request;

import e.k.d.o.d_2;

public final class ParamItemComboRequest implements d_2 {

  private String name;

  /**
   * name is the only field and stays null unless set.
   */
  public ParamItemComboRequest setName(String name) {
    this.name = name;
    return this;
  }

  @Override
  public String getApi() {
    return "/action/getParamItemForCombo";
  }
}
