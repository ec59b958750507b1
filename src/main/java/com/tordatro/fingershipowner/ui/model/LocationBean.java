package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A location fix: coordinates and the address text. Parcelable because PortHelpActivity receives
 * it through getParcelable; writeToParcel and the Parcel constructor keep the same field order.
 */
public class LocationBean implements Parcelable {

    public double latitude;  //纬度
    public double longitude; //经度
    public String address;

    public LocationBean() {
    }

    public LocationBean(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    protected LocationBean(Parcel in) {
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationBean> CREATOR = new Creator<LocationBean>() {
        @Override
        public LocationBean createFromParcel(Parcel source) {
            return new LocationBean(source);
        }

        @Override
        public LocationBean[] newArray(int size) {
            return new LocationBean[size];
        }
    };

    /**
     * The address text; it is what the location log line shows.
     */
    @Override
    public String toString() {
        return address;
    }
}
