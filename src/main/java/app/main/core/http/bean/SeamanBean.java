package app.main.core.http.bean;

import java.io.Serializable;

/**
 * A seaman job offer or job request, as the seaman lists return it.
 */
public class SeamanBean implements Serializable {

    public String job_require;      //职位
    public String ship_require;     //船舶要求
    public String route_require;    //航线要求
    public String certificate;      //证书等级
    public String tons;             //吨位
    public String salary;           //薪资（元/月），或"面议"
    public String age;              //年龄
    public String work_experience;  //航海经验（年）
    public String customer_name;
    public String contact_man;      //联系人
    public String mobile;           //联系电话
    public String avatar;
    public String remark;
    public Integer score;           //评分
    public int recommend_priority;  //推荐
    public String update_time;      //更新时间（毫秒）
}
