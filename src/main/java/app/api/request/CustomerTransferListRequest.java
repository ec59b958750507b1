package app.api.request;

import e.k.d.o.d_2;

/**
 * Paged query where limit and start stay 0 until set, and each setter returns this for chaining.
 */
public final class CustomerTransferListRequest
        implements d_2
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
