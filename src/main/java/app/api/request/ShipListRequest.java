/*
 * Searches ships by account, code, MMSI, name and status, with start and limit choosing the slice.
 * The five filters are Strings left null when not set, and the two ints hold 0.
 */
package app.api.request;

import com.hjq.http.config.IRequestApi;

public final class ShipListRequest
        implements IRequestApi
{
    private String account;

    // String: 船代码
    private String code;

    private int limit;

    // String: 船 MMSI  代码
    private String mmsi;

    // String: 船名称
    private String name;

    private int start;

    // String: 船状态
    private String status;

    public ShipListRequest setAccount(String account) {
        this.account = account;
        return this;
    }

    public ShipListRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public ShipListRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The MMSI is kept as a String, so any leading zeros in it are preserved.
     */
    public ShipListRequest setMmsi(String mmsi) {
        this.mmsi = mmsi;
        return this;
    }

    public ShipListRequest setName(String name) {
        this.name = name;
        return this;
    }

    public ShipListRequest setStart(int start) {
        this.start = start;
        return this;
    }

    public ShipListRequest setStatus(String status) {
        this.status = status;
        return this;
    }

    @Override
    public String getApi() {
        return "/me/getShipList";
    }
}
