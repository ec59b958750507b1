/*
 * Holds the same account fields as AddCustomerTransferRequest plus an id, and targets
 * "/me/updateCustomerTransfer". Every setter stores its argument unchanged and returns this so
 * calls chain. Nothing here requires any field, so an unset field stays null.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class UpdateCustomerTransferRequest implements IRequestApi {

  private String accountType;

  private String accountname;

  private String bank;

  private String bankaccount;

  /**
   * id is the only field not present in AddCustomerTransferRequest, and nothing here checks that
   * it is set.
   */
  private String id;

  private String idCard;

  /**
   * isDefaultAccount is a String, so the values it may take are not limited or checked by this
   * type.
   */
  private String isDefaultAccount;

  private String payeeAccount;

  private String transferType;

  public UpdateCustomerTransferRequest setAccountType(String accountType) {
    this.accountType = accountType;
    return this;
  }

  public UpdateCustomerTransferRequest setAccountname(String accountname) {
    this.accountname = accountname;
    return this;
  }

  public UpdateCustomerTransferRequest setBank(String bank) {
    this.bank = bank;
    return this;
  }

  public UpdateCustomerTransferRequest setBankaccount(String bankaccount) {
    this.bankaccount = bankaccount;
    return this;
  }

  public UpdateCustomerTransferRequest setId(String id) {
    this.id = id;
    return this;
  }

  public UpdateCustomerTransferRequest setIdCard(String idCard) {
    this.idCard = idCard;
    return this;
  }

  public UpdateCustomerTransferRequest setIsDefaultAccount(String isDefaultAccount) {
    this.isDefaultAccount = isDefaultAccount;
    return this;
  }

  public UpdateCustomerTransferRequest setPayeeAccount(String payeeAccount) {
    this.payeeAccount = payeeAccount;
    return this;
  }

  public UpdateCustomerTransferRequest setTransferType(String transferType) {
    this.transferType = transferType;
    return this;
  }

  @Override
  public String getApi() {
    return "/me/updateCustomerTransfer";
  }
}
