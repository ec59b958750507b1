/*
 * Holds a status, a live status and a type as ints, plus display names for the status and the
 * type, and carries them through a Parcel. writeToParcel writes status, live_status, statusName,
 * type and typeName in that order, which differs from the order the fields are declared in. The
 * Parcel constructor and readFromParcel follow the write order.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkTypeStatusBean implements Parcelable {
    
    /**
     * All three codes start at -100 until a setter or a parcel read replaces them.
     */
    private int status = -100;
    private int live_status = -100;
    private int type = -100;
    private String statusName;
    private String typeName;
    
    public WorkTypeStatusBean() {
    }
    
    /**
     * The getters box the int fields into Integer; the result is never null because the fields are
     * primitives.
     */
    public Integer getLiveStatus() {
        return this.live_status;
    }
    
    public Integer getStatus() {
        return this.status;
    }
    
    public String getStatusName() {
        return this.statusName;
    }
    
    public Integer getType() {
        return this.type;
    }
    
    public String getTypeName() {
        return this.typeName;
    }
    
    public void readFromParcel(Parcel source) {
        status = (Integer) source.readValue(Integer.class.getClassLoader());
        live_status = (Integer) source.readValue(Integer.class.getClassLoader());
        statusName = source.readString();
        type = (Integer) source.readValue(Integer.class.getClassLoader());
        typeName = source.readString();
        
    }
    
    public void setLiveStatus(Integer live_status) {
        this.live_status = live_status;
    }
    
    public void setStatus(Integer status) {
        this.status = status;
    }
    
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
    
    public void setType(Integer type) {
        this.type = type;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are boxed and written with writeValue, which stores a type tag ahead of each
        // value, so the reading side must use readValue and cast to Integer.
        dest.writeValue(this.status);
        dest.writeValue(this.live_status);
        dest.writeString(this.statusName);
        dest.writeValue(this.type);
        dest.writeString(this.typeName);
        
    }
    
    /**
     * Reads in writeToParcel's sequence, and the Integer results unbox into the int fields.
     */
    public WorkTypeStatusBean(Parcel in) {
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.live_status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.statusName = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.typeName = in.readString();
        
    }
    
    public static final Creator<WorkTypeStatusBean> CREATOR = new Creator<WorkTypeStatusBean>() {
        @Override
        public WorkTypeStatusBean createFromParcel(Parcel source) {
            return new WorkTypeStatusBean(source);
        }
        
        @Override
        public WorkTypeStatusBean[] newArray(int size) {
            return new WorkTypeStatusBean[size];
        }
    };
}
