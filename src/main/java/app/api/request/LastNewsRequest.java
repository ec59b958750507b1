package app.api.request;

import e.k.d.o.d_2;

/**
 * Takes no parameters, so the endpoint path alone identifies this request.
 */
public final class LastNewsRequest
        implements d_2
{
    @Override
    public String getApi() {
        return "/tool/getLastNews";
    }
}
