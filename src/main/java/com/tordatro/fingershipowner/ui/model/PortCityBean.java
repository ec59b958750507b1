/*
 * Groups a city name with its list of ports (PortNameBean) and parcels both, writing the list as a
 * typed list that is rebuilt through PortNameBean.CREATOR.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
* 所属城市
**/

public class PortCityBean implements Parcelable {

    public String name;
    public List<PortNameBean> port_list;

    public PortCityBean() {
    }

    public void readFromParcel(Parcel source) {
        this.name = source.readString();
        // createTypedArrayList returns an ArrayList whatever List type was written, and a null
        // list written by writeTypedList reads back as null.
        this.port_list = source.createTypedArrayList(PortNameBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeTypedList(this.port_list);
    }

    public PortCityBean(Parcel in) {
        this.name = in.readString();
        this.port_list = in.createTypedArrayList(PortNameBean.CREATOR);
    }

    public static final Parcelable.Creator<PortCityBean> CREATOR = new Parcelable.Creator<PortCityBean>() {
        @Override
        public PortCityBean createFromParcel(Parcel source) {
            return new PortCityBean(source);
        }

        @Override
        public PortCityBean[] newArray(int size) {
            return new PortCityBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
