package app.api.request;

import e.k.d.o.d_2;

/**
 * Takes no parameters, so only the endpoint path tells it apart from the list query.
 */
public final class DefaultCustomerTransferRequest
        implements d_2
{
    @Override
    public String getApi() {
        return "/me/queryDefaultCustomerTransfer";
    }
}
