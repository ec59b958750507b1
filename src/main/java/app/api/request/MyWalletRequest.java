package app.api.request;

import e.k.d.o.d_2;

/**
 * Takes no parameters, so the endpoint path alone identifies this request.
 */
public final class MyWalletRequest
        implements d_2
{
    @Override
    public String getApi() {
        return "/me/getMyWallet";
    }
}
