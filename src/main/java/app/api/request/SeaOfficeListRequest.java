/*
 * Searches sea offices near a latitude and longitude, filtered by name and address type, one page
 * at a time. The coordinates are Strings and are passed on as given.
 */
package app.api.request;

import com.hjq.http.annotation.HttpRename;
import com.hjq.http.config.IRequestApi;

public final class SeaOfficeListRequest
        implements IRequestApi
{
    // String: 纬度
    private String lat;

    // String: 经度
    private String lng;

    // String: 名称
    @HttpRename("title_name")
    private String name;

    // int: 页码
    private int pageNum;

    // int: 页面大小
    private int pageSize;

    // int: 地址类型
    @HttpRename("address_type")
    private int type;

    public SeaOfficeListRequest setLat(String lat) {
        this.lat = lat;
        return this;
    }

    public SeaOfficeListRequest setLng(String lng) {
        this.lng = lng;
        return this;
    }

    /**
     * The name field is renamed, so setName("port") reaches the server as title_name=port.
     */
    public SeaOfficeListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public SeaOfficeListRequest setPageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public SeaOfficeListRequest setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * type goes out as address_type, while pageNum and pageSize keep their own names.
     */
    public SeaOfficeListRequest setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "/tool/getSeaOfficeList";
    }
}
