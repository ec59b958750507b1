/*
 * Names one record by id for the "/me/deleteCustomerTransfer" path; the setter returns this for
 * chaining.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class DeleteCustomerTransferRequest implements IRequestApi {

  private String id;

  public DeleteCustomerTransferRequest setId(String id) {
    this.id = id;
    return this;
  }

  @Override
  public String getApi() {
    return "/me/deleteCustomerTransfer";
  }
}
