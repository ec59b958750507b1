package app.api.request;

import e.k.d.o.d_2;
import f.b.g.v0.f_2;

public final class FreightWithdrawalRequest implements d_2 {

  private String amount;
  private String accountId;
  private String password;
  private String transferInstructions;

  /**
   * amount is kept as a String, with no parsing or range check here.
   */
  public FreightWithdrawalRequest setAmount(String amount) {
    this.amount = amount;
    return this;
  }

  public FreightWithdrawalRequest setAccountId(String id) {
    this.accountId = id;
    return this;
  }

  /**
   * Stores f_2.e(password) rather than the argument, while the other fields are kept as given.
   */
  public FreightWithdrawalRequest setPassword(String password) {
    this.password = f_2.e(password);
    return this;
  }

  public FreightWithdrawalRequest setTransferInstructions(String transferInstructions) {
    this.transferInstructions = transferInstructions;
    return this;
  }

  @Override
  public String getApi() {
    return "/action/freightWithdrawal";
  }
}
