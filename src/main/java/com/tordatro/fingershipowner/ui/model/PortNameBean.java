/*
 * Carries a port's name and id between Android components as a Parcelable: writeToParcel writes
 * port_name then port_id, and both the Parcel constructor (reached through CREATOR) and
 * readFromParcel read them back in that same order.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PortNameBean implements Parcelable {
    
    public String port_name;
    public String port_id;
    
    public PortNameBean() {
    }
    
    /**
     * Refills an existing instance from a parcel written by writeToParcel. The read order must
     * match the write order, or the two strings end up in each other's fields.
     */
    public void readFromParcel(Parcel source) {
        port_name = source.readString();
        port_id = source.readString();
        
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.port_name);
        dest.writeString(this.port_id);
        
    }
    
    public PortNameBean(Parcel in) {
        this.port_name = in.readString();
        this.port_id = in.readString();
        
    }
    
    public static final Creator<PortNameBean> CREATOR = new Creator<PortNameBean>() {
        @Override
        public PortNameBean createFromParcel(Parcel source) {
            return new PortNameBean(source);
        }
        
        @Override
        public PortNameBean[] newArray(int size) {
            return new PortNameBean[size];
        }
    };
}
