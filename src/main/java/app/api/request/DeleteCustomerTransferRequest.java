package app.api.request;

import e.k.d.o.d_2;

public final class DeleteCustomerTransferRequest implements d_2 {

  private String id;

  /**
   * id is the only field and stays null unless set.
   */
  public DeleteCustomerTransferRequest setId(String id) {
    this.id = id;
    return this;
  }

  @Override
  public String getApi() {
    return "/me/deleteCustomerTransfer";
  }
}
