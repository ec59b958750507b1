/*
 * Holds one record of seventeen fields (four Long timestamps, a status code in dynamic, user,
 * port, position and image strings) and moves it through a Parcel. The fields are private and no
 * setters are declared, so values arrive only through the Parcel constructor or readFromParcel.
 * Both of these read the fields in the exact order that writeToParcel writes them.
 * getDynamicStatusText turns the status code into its display label, and toString lists every
 * field.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import dev.utils.common.StringUtils;

import org.jetbrains.annotations.NotNull;

public class ShipDynamicList2Bean implements Parcelable {
    
    /**
     * The four time fields are boxed Long so they can be null. They are written with writeValue,
     * which tags each value with its type, and read back with readValue plus a cast.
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
    
    public ShipDynamicList2Bean() {
    }
    
    /**
     * 动态状态文字 （0：到港，1：离港，2：航行中，3：开航，4：异常，5：到达）
     */
    public String getDynamicStatusText() {
        // Switching on a null String throws NullPointerException, so the code is checked with
        // StringUtils.isNotEmpty first. A code outside 0 to 5, such as "6", falls out of the
        // switch to the empty string below.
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
    
    /**
     * Refills this instance in place with the same read sequence as the Parcel constructor. Any
     * change to the field order in writeToParcel must be copied here and in the constructor.
     */
    public void readFromParcel(Parcel source) {
        // readValue with the Long class loader returns the boxed value, or null if null was
        // written, matching writeValue on the writing side.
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
    
    @NotNull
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
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: Long fields go through writeValue so that null
        // survives, and String fields go through writeString. A reader that skips or reorders one
        // field misreads every field after it.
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
    
    /**
     * Used by CREATOR to build a new instance; it reads the same sequence as readFromParcel.
     */
    public ShipDynamicList2Bean(Parcel in) {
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
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Creator<ShipDynamicList2Bean> CREATOR = new Creator<ShipDynamicList2Bean>() {
        @Override
        public ShipDynamicList2Bean createFromParcel(Parcel source) {
            return new ShipDynamicList2Bean(source);
        }
        
        @Override
        public ShipDynamicList2Bean[] newArray(int size) {
            return new ShipDynamicList2Bean[size];
        }
    };
}
