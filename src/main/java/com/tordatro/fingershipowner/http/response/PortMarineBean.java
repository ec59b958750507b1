package com.tordatro.fingershipowner.http.response;

import java.util.List;

/**
 * A port or maritime office contact; the same type also carries a page of them in list and total.
 */
public class PortMarineBean {

    public String title_name;
    public String phone;
    public String fax;
    public String address;
    public String distant; //距离（公里）
    public String lng;
    public String lat;

    public List<PortMarineBean> list;
    public int total;

    public List<PortMarineBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
