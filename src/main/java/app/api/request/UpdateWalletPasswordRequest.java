package app.api.request;

import e.k.d.o.d_2;
import f.b.g.v0.f_2;

public final class UpdateWalletPasswordRequest implements d_2 {

  private String newPassword;
  private String oldPassword;

  /**
   * The old and new values both go through f_2.e, so they are stored in the same form whichever
   * setter runs first.
   */
  public UpdateWalletPasswordRequest setOldPassword(String oldPassword) {
    this.oldPassword = f_2.e(oldPassword);
    return this;
  }

  public UpdateWalletPasswordRequest setNewPassword(String password) {
    this.newPassword = f_2.e(password);
    return this;
  }

  @Override
  public String getApi() {
    return "/me/updateWalletPassword";
  }
}
