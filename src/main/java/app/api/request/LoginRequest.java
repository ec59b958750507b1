package app.api.request;

import e.k.d.o.d_2;
import f.b.g.v0.f_2;

public final class LoginRequest
        implements d_2
{
    // String: 登录密码
    private String password;

    // String: 登录账号
    private String userName;

    /**
     * Stores the value returned by f_2.e, never the password text as passed in.
     */
    public LoginRequest setPassword(String password) {
        this.password = f_2.e(password);
        return this;
    }

    public LoginRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/login";
    }
}
