/*
 * Holds the same seventeen-field record as ShipDynamicList2Bean, but with getters and setters for
 * its fields, and carries it through a Parcel. writeToParcel defines the field order, and the
 * Parcel constructor (reached through CREATOR) and readFromParcel read that same order, so all
 * three must change together. getDynamicStatusText maps the status code in dynamic to its label,
 * and toString lists all fields.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import dev.utils.common.StringUtils;

public class ShipDynamicListBean implements Parcelable {
    
    /**
     * The time fields are boxed Long so a missing value stays null. They go through writeValue and
     * readValue, while every String field uses writeString and readString.
     */
    private Long air_north_time;
    private Long create_date;
    private String create_user;
    private String condition;
    private String remark;
    private String direction;
    private String dynamic;
    private String dynamicName;
    private Long dynamic_time;
    private String enterprise_id;
    private String id;
    private String now_port;
    private String ship_date_id;
    private String ship_position;
    private Long update_date;
    private String update_user;
    private String dynamic_img;
    
    /**
     * For the JSON parser, which fills the fields of the list response.
     */
    public ShipDynamicListBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, and CREATOR.createFromParcel calls
     * it. A mismatch corrupts every field from the first difference on: swapping condition and
     * remark, for example, would put each value in the other field.
     */
    public ShipDynamicListBean(Parcel in) {
        // The cast is needed because readValue returns Object; if null was written, the field is
        // null again.
        this.air_north_time = (Long) in.readValue(Long.class.getClassLoader());
        this.create_date = (Long) in.readValue(Long.class.getClassLoader());
        this.create_user = in.readString();
        this.condition = in.readString();
        this.remark = in.readString();
        this.direction = in.readString();
        this.dynamic = in.readString();
        this.dynamicName = in.readString();
        this.dynamic_time = (Long) in.readValue(Long.class.getClassLoader());
        this.enterprise_id = in.readString();
        this.id = in.readString();
        this.now_port = in.readString();
        this.ship_date_id = in.readString();
        this.ship_position = in.readString();
        this.update_date = (Long) in.readValue(Long.class.getClassLoader());
        this.update_user = in.readString();
        this.dynamic_img = in.readString();
    }
    
    /**
     * Android finds this public static CREATOR by name when unparcelling. newArray only allocates
     * an array of the requested size, so newArray(3) holds three nulls.
     */
    public static final Parcelable.Creator<ShipDynamicListBean> CREATOR = new Parcelable.Creator<ShipDynamicListBean>() {
        @Override
        public ShipDynamicListBean createFromParcel(Parcel source) {
            return new ShipDynamicListBean(source);
        }
        
        @Override
        public ShipDynamicListBean[] newArray(int size) {
            return new ShipDynamicListBean[size];
        }
    };
    
    public Long getUpdateDate() {
        return update_date;
    }
    
    public String getUpdateUser() {
        return update_user;
    }
    
    /**
     * Overwrites this instance's fields from a parcel in the same order as the Parcel constructor,
     * so that an existing object can be refilled.
     */
    public void readFromParcel(Parcel source) {
        air_north_time = (Long) source.readValue(Long.class.getClassLoader());
        create_date = (Long) source.readValue(Long.class.getClassLoader());
        create_user = source.readString();
        condition = source.readString();
        remark = source.readString();
        direction = source.readString();
        dynamic = source.readString();
        dynamicName = source.readString();
        dynamic_time = (Long) source.readValue(Long.class.getClassLoader());
        enterprise_id = source.readString();
        id = source.readString();
        now_port = source.readString();
        ship_date_id = source.readString();
        ship_position = source.readString();
        update_date = (Long) source.readValue(Long.class.getClassLoader());
        update_user = source.readString();
        dynamic_img = source.readString();
        
    }
    
    /**
     * The setters and getters pass the stored objects through unchanged, with no copying or
     * validation. A null set here is written to the parcel as null.
     */
    public void setAirNorthTime(Long air_north_time) {
        this.air_north_time = air_north_time;
    }
    
    public void setCondition(String condition) {
        this.condition = condition;
    }
    
    public void setCreateDate(Long create_date) {
        this.create_date = create_date;
    }
    
    public void setCreateUser(String create_user) {
        this.create_user = create_user;
    }
    
    public void setDirection(String direction) {
        this.direction = direction;
    }
    
    /**
     * Stores the raw status code only. getDynamicStatusText derives the label again on each call,
     * so nothing else needs updating here.
     */
    public void setDynamic(String dynamic) {
        this.dynamic = dynamic;
    }
    
    /**
     * dynamicName is independent of dynamic: setting one does not change the other.
     */
    public void setDynamicName(String dynamicName) {
        this.dynamicName = dynamicName;
    }
    
    public void setDynamicImg(String dynamic_img) {
        this.dynamic_img = dynamic_img;
    }
    
    public void setDynamicTime(Long dynamic_time) {
        this.dynamic_time = dynamic_time;
    }
    
    public void setEnterpriseId(String enterprise_id) {
        this.enterprise_id = enterprise_id;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setNowPort(String now_port) {
        this.now_port = now_port;
    }
    
    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public void setShipDateId(String ship_date_id) {
        this.ship_date_id = ship_date_id;
    }
    
    public void setShipPosition(String ship_position) {
        this.ship_position = ship_position;
    }
    
    public void setUpdateDate(Long update_date) {
        this.update_date = update_date;
    }
    
    public void setUpdateUser(String update_user) {
        this.update_user = update_user;
    }
    
    public Long getAirNorthTime() {
        return air_north_time;
    }
    
    public String getCondition() {
        return condition;
    }
    
    public Long getCreateDate() {
        return create_date;
    }
    
    public String getCreateUser() {
        return create_user;
    }
    
    public String getDirection() {
        return direction;
    }
    
    public String getDynamic() {
        return dynamic;
    }
    
    /**
     * 动态状态文字 （0：到港，1：离港，2：航行中，3：开航，4：异常，5：到达）
     */
    public String getDynamicStatusText() {
        // The guard keeps null and empty codes out of the switch, which would throw on a null
        // String. For example, "2" returns its label, while "7" and null both return the empty
        // string.
        if (StringUtils.isNotEmpty(dynamic)) {
            switch (dynamic) {
                case "0":
                    return "到港";
                
                case "1":
                    return "离港";
                
                case "2":
                    return "航行中";
                
                case "3":
                    return "开航";
                
                case "4":
                    return "异常";
                
                case "5":
                    return "到达";
            }
        }
        return "";
    }
    
    public String getDynamicImg() {
        return dynamic_img;
    }
    
    public Long getDynamicTime() {
        return dynamic_time;
    }
    
    public String getEnterpriseId() {
        return enterprise_id;
    }
    
    public String getId() {
        return id;
    }
    
    public String getNowPort() {
        return now_port;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public String getShipDateId() {
        return ship_date_id;
    }
    
    public String getShipPosition() {
        return ship_position;
    }
    
    /**
     * Builds a one-line dump with String values quoted and Long values unquoted. A null prints as
     * null, with quotes around it for the string fields.
     */
    @Override
    public String toString() {
        return "ShipDynamicListBean{" +
                "air_north_time=" + air_north_time +
                ", create_date=" + create_date +
                ", create_user='" + create_user + '\'' +
                ", condition='" + condition + '\'' +
                ", remark='" + remark + '\'' +
                ", direction='" + direction + '\'' +
                ", dynamic='" + dynamic + '\'' +
                ", dynamicName='" + dynamicName + '\'' +
                ", dynamic_time=" + dynamic_time +
                ", enterprise_id='" + enterprise_id + '\'' +
                ", id='" + id + '\'' +
                ", now_port='" + now_port + '\'' +
                ", ship_date_id='" + ship_date_id + '\'' +
                ", ship_position='" + ship_position + '\'' +
                ", update_date=" + update_date +
                ", update_user='" + update_user + '\'' +
                ", dynamic_img='" + dynamic_img + '\'' +
                '}';
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because nothing here is a file descriptor.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each Long goes through writeValue, which stores a type tag before the value so that null
        // can be written, and each String uses writeString. This exact sequence is what the two
        // readers above expect.
        dest.writeValue(this.air_north_time);
        dest.writeValue(this.create_date);
        dest.writeString(this.create_user);
        dest.writeString(this.condition);
        dest.writeString(this.remark);
        dest.writeString(this.direction);
        dest.writeString(this.dynamic);
        dest.writeString(this.dynamicName);
        dest.writeValue(this.dynamic_time);
        dest.writeString(this.enterprise_id);
        dest.writeString(this.id);
        dest.writeString(this.now_port);
        dest.writeString(this.ship_date_id);
        dest.writeString(this.ship_position);
        dest.writeValue(this.update_date);
        dest.writeString(this.update_user);
        dest.writeString(this.dynamic_img);
        
    }
}
