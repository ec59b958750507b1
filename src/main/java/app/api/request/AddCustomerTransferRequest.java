/*
 * Describes a request to the "/me/addCustomerTransfer" path whose private fields hold the account
 * details to send. Each setter stores its argument unchanged and returns this, so calls can be
 * chained before the object is handed to the HTTP layer. No field is required or checked here, so
 * any field left unset stays null.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class AddCustomerTransferRequest implements IRequestApi {

  private String accountType;
  private String accountname;
  private String bank;
  private String bankaccount;
  private String idCard;
  /**
   * isDefaultAccount is a String, not a boolean, so its text form is chosen by the caller and is
   * not checked here.
   */
  private String isDefaultAccount;
  private String payeeAccount;
  private String transferType;

  public AddCustomerTransferRequest setAccountType(String accountType) {
    this.accountType = accountType;
    return this;
  }

  public AddCustomerTransferRequest setAccountname(String accountname) {
    this.accountname = accountname;
    return this;
  }

  public AddCustomerTransferRequest setBank(String bank) {
    this.bank = bank;
    return this;
  }

  public AddCustomerTransferRequest setBankaccount(String bankaccount) {
    this.bankaccount = bankaccount;
    return this;
  }

  public AddCustomerTransferRequest setIdCard(String idCard) {
    this.idCard = idCard;
    return this;
  }

  public AddCustomerTransferRequest setIsDefaultAccount(String isDefaultAccount) {
    this.isDefaultAccount = isDefaultAccount;
    return this;
  }

  public AddCustomerTransferRequest setPayeeAccount(String payeeAccount) {
    this.payeeAccount = payeeAccount;
    return this;
  }

  public AddCustomerTransferRequest setTransferType(String transferType) {
    this.transferType = transferType;
    return this;
  }

  @Override
  public String getApi() {
    return "/me/addCustomerTransfer";
  }
}
