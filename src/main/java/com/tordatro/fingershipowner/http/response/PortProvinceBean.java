/*
 * Holds a name and a list of PortCityBean and makes them Parcelable, writing the list with
 * writeTypedList and reading it back with createTypedArrayList through PortCityBean.CREATOR. The
 * name is always written before the list, and both readers follow that order.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordatro.fingershipowner.ui.model.PortCityBean;

import java.util.List;

public class PortProvinceBean implements Parcelable {
    public String name;
    public List<PortCityBean> city_list;

    public PortProvinceBean() {
    }

    public void readFromParcel(Parcel source) {
        name = source.readString();
        // Each element is rebuilt by PortCityBean.CREATOR; a list written as null comes back as
        // null, otherwise as a new ArrayList.
        city_list = source.createTypedArrayList(PortCityBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeTypedList stores the element count and then each element's own parcel form, so
        // PortCityBean's layout must match its CREATOR.
        dest.writeTypedList(this.city_list);
    }

    public PortProvinceBean(Parcel in) {
        this.name = in.readString();
        this.city_list = in.createTypedArrayList(PortCityBean.CREATOR);
    }

    public static final Creator<PortProvinceBean> CREATOR = new Creator<PortProvinceBean>() {
        @Override
        public PortProvinceBean createFromParcel(Parcel source) {
            return new PortProvinceBean(source);
        }

        @Override
        public PortProvinceBean[] newArray(int size) {
            return new PortProvinceBean[size];
        }
    };
}
