package com.tordatro.fingershipowner.http.response;

/**
 * A waybill, as the waybill list returns it.
 */
public class WaybillBean {

    public String billno;           //运单号
    public String sc_customer_name; //船公司
    public String contactman;       //联系人
    public String contactphone;     //联系方式
    public String start_place;
    public String end_place;
    public String goodsname;        //货物名称
    public String goodsweight;      //货物重量（吨）
    public String goodscount;       //件数
    public String carriage;         //运费
    public long containertime;      //装货时间
}
