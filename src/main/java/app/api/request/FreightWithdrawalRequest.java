/*
 * Gathers an amount, an account id, a password and transfer instructions for the
 * "/action/freightWithdrawal" path. The amount and account id are strings passed through
 * unchanged, so their format is left to the caller.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class FreightWithdrawalRequest implements IRequestApi {

  private String amount;
  private String accountId;
  private String password;
  private String transferInstructions;

  public FreightWithdrawalRequest setAmount(String amount) {
    this.amount = amount;
    return this;
  }

  public FreightWithdrawalRequest setAccountId(String id) {
    this.accountId = id;
    return this;
  }

  /**
   * Stores MD5Utils.md5(password) rather than the argument, while the other fields are kept as given.
   */
  public FreightWithdrawalRequest setPassword(String password) {
    // The hash is taken when the setter runs, so calling setPassword twice keeps only the hash of
    // the last value.
    this.password = MD5Utils.md5(password);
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
