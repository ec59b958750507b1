package app.data.bean;

import java.io.Serializable;

/**
 * A ship for sale or wanted, as the ship business list returns it.
 */
public class ShipBean implements Serializable {

    public String title;
    public String ship_category;    //船舶种类
    public String price;            //价格（万元），或"面议"
    public String tons;             //吨位
    public String build_time;       //建造时间（年）
    public String ship_img;         //船舶图片
    public String update_time;      //更新时间（毫秒）
    public int recommendPriority;   //推荐
    public Integer score;           //评分
    public String avatar;
    public String customer_name;
    public String contact_man;      //联系人
    public String mobile;           //联系电话
    public String remark;           //备注
}
