/*
 * Queries a customer's dry bulk carrier orders by offset, page size and status. All three are
 * ints, so any value that is not set stays 0.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class DryBulkCarrierOrderRequest
        implements IRequestApi
{
    private int limit;

    // int: 偏移量
    private int start;

    // int: 状态
    private int status;

    /**
     * limit works with start, the offset, to pick one slice of orders.
     */
    public DryBulkCarrierOrderRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public DryBulkCarrierOrderRequest setStart(int start) {
        this.start = start;
        return this;
    }

    public DryBulkCarrierOrderRequest setStatus(int status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/app/getCustomerDryBulkCarrierOrder";
    }
}
