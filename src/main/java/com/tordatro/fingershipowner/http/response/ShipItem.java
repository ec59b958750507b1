package com.tordatro.fingershipowner.http.response;

/**
 * One of the user's own ships, as the my-ship list returns it.
 */
public class ShipItem {

    public String type;               //船舶种类
    public String status;
    public String name;               //船名
    public String code;               //编号
    public String mmsi;
    public String ship_length;        //船长（m）
    public String ship_width;         //船宽（m）
    public String total_tons;         //总吨
    public String net_tons;           //净吨
    public String owner;              //所有人
    public String ship_registry_port; //船籍港
    public String avatar_path;
}
