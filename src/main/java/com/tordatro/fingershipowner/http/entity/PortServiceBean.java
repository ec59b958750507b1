package com.tordatro.fingershipowner.http.entity;

import java.io.Serializable;

/**
 * A port or legal service offer, as the ship service offer list returns it.
 */
public class PortServiceBean implements Serializable {

    public String service_name;
    public int service_type;        //0：港口服务，1：法律服务
    public String service_city;
    public String service_img;
    public String address;
    public String content;
    public String customer_name;
    public String contact_man;      //联系人
    public String mobile;           //联系电话
    public Integer score;           //评分
    public int recommend_priority;  //推荐
    public String update_time;      //更新时间（毫秒）
}
