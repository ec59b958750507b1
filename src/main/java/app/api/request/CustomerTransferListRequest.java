/*
 * Queries the customer transfer list one slice at a time; start and limit are plain ints that stay
 * 0 until they are set.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class CustomerTransferListRequest
        implements IRequestApi
{
    private int limit;

    // int: 偏移量
    private int start;

    public CustomerTransferListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public CustomerTransferListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    @Override
    public String getApi() {
        return "/me/queryCustomerTransferList";
    }
}
