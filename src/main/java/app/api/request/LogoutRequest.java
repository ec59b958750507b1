package app.api.request;

import com.hjq.http.config.IRequestApi;

/**
 * Has no fields, so the request is defined only by its endpoint path.
 */
public final class LogoutRequest
        implements IRequestApi
{
    @Override
    public String getApi() {
        return "/user/logout";
    }
}
