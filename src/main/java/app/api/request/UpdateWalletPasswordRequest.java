/*
 * Sends the old and new wallet passwords to "/me/updateWalletPassword". Both are hashed with
 * MD5Utils.md5 inside their setters, so neither field ever holds the plain text that was passed
 * in.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;
import dev.utils.common.encrypt.MD5Utils;

public final class UpdateWalletPasswordRequest implements IRequestApi {

  private String newPassword;
  private String oldPassword;

  public UpdateWalletPasswordRequest setOldPassword(String oldPassword) {
    this.oldPassword = MD5Utils.md5(oldPassword);
    return this;
  }

  public UpdateWalletPasswordRequest setNewPassword(String password) {
    this.newPassword = MD5Utils.md5(password);
    return this;
  }

  @Override
  public String getApi() {
    return "/me/updateWalletPassword";
  }
}
