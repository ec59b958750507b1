/*
 * Has no fields; it only points the HTTP layer at the default customer transfer query.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class DefaultCustomerTransferRequest
        implements IRequestApi
{
    @Override
    public String getApi() {
        return "/me/queryDefaultCustomerTransfer";
    }
}
