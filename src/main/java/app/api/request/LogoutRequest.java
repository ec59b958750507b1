package app.api.request;

import e.k.d.o.d_2;

/**
 * Has no fields, so the request is defined only by its endpoint path.
 */
public final class LogoutRequest
        implements d_2
{
    @Override
    public String getApi() {
        return "/user/logout";
    }
}
