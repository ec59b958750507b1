/*
 * Bundles the user id, stream name, room id and push URL for scanned codes into a Parcelable. The
 * four strings are written and read in one fixed order in writeToParcel, readFromParcel and the
 * Parcel constructor.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫码封装数据
 */

public class LiveQRCodeBean implements Parcelable {

    public String user_id;
    public String live_stream_name;
    public String live_room_id;
    /**
     * LiveBean also has a push_url field, but no conversion between the two classes happens here.
     */
    public String push_url;

    public LiveQRCodeBean() {
    }


    public void readFromParcel(Parcel source) {
        this.user_id = source.readString();
        this.live_stream_name = source.readString();
        this.live_room_id = source.readString();
        this.push_url = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
        dest.writeString(this.live_stream_name);
        dest.writeString(this.live_room_id);
        dest.writeString(this.push_url);
    }

    /**
     * Reads user_id first. Because all four values are strings, a parcel written in another field
     * order would swap values without any error.
     */
    public LiveQRCodeBean(Parcel in) {
        this.user_id = in.readString();
        this.live_stream_name = in.readString();
        this.live_room_id = in.readString();
        this.push_url = in.readString();
    }

    public static final Parcelable.Creator<LiveQRCodeBean> CREATOR = new Parcelable.Creator<LiveQRCodeBean>() {
        @Override
        public LiveQRCodeBean createFromParcel(Parcel source) {
            return new LiveQRCodeBean(source);
        }

        @Override
        public LiveQRCodeBean[] newArray(int size) {
            return new LiveQRCodeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
