/*
 * Filters the public list of published sources by customer, origin, destination, vehicle model,
 * type and status, ordered by the sort value and cut into slices by start and limit. Every filter
 * is a String that stays null until its setter is called, while start and limit are ints that stay
 * 0.
 */
package app.api.request;

import com.hjq.http.annotation.HttpIgnore;
import com.hjq.http.config.IRequestApi;

public final class PublicCustomerPublishedSourcesListRequest
        implements IRequestApi
{
    /**
     * HttpIgnore keeps token out of the parameters that the HTTP layer builds from this object's
     * fields.
     */
    @HttpIgnore
    private String token;

    // String: 用户 ID
    private String customerid;

    // String: 目的地
    private String destination;

    private int limit;

    // String: 车型
    private String model;

    // String: 起运地
    private String pointOfOrigin;

    // String: 排序
    private String sort;

    // int: 偏移量
    private int start;

    // String: 状态
    private String status;

    // String: 类型
    private String type;

    public PublicCustomerPublishedSourcesListRequest setCustomerid(String customerid) {
        this.customerid = customerid;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setDestination(String destination) {
        this.destination = destination;
        return this;
    }

    /**
     * Each setter only stores its value and returns this, so filters can be chained in any order
     * and any of them can be left out.
     */
    public PublicCustomerPublishedSourcesListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setModel(String model) {
        this.model = model;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setPointOfOrigin(String pointOfOrigin) {
        this.pointOfOrigin = pointOfOrigin;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setSort(String sort) {
        this.sort = sort;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setStatus(String status) {
        this.status = status;
        return this;
    }

    public PublicCustomerPublishedSourcesListRequest setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/publishedSources/getPublicCustomerPublishedSourcesList";
    }
}
