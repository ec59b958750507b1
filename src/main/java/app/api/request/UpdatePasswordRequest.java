package app.api.request;

import e.k.d.o.d_2;
import f.b.g.v0.f_2;

public final class UpdatePasswordRequest
        implements d_2
{
    private String newPassword;

    private String oldPassword;

    /**
     * Both setters store the value returned by f_2.e, not the text as passed.
     */
    public UpdatePasswordRequest setOldPassword(String oldPassword) {
        this.oldPassword = f_2.e(oldPassword);
        return this;
    }

    public UpdatePasswordRequest setNewPassword(String password) {
        this.newPassword = f_2.e(password);
        return this;
    }

    @Override
    public String getApi() {
        return "/me/updatePassword";
    }
}
