/*
 * Lists ship service offers of one service type, one page at a time, using pageNum and pageSize.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ShipServiceOfferListRequest
        implements IRequestApi
{
    // int: 页码
    private int pageNum;

    // int: 页面大小
    private int pageSize;

    private int service_type;

    public ShipServiceOfferListRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ShipServiceOfferListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * The service type is an int, so an unset type is 0 and cannot be told apart from an explicit
     * 0.
     */
    public ShipServiceOfferListRequest setServiceType(int service_type) {
        this.service_type = service_type;
        return this;
    }

    @Override
    public String getApi() {
        return "/web/ship/queryShipServiceOfferList";
    }
}
