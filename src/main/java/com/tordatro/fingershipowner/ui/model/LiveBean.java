/*
 * Holds live-stream room details (link id, room name and id, stream name, room URL, type, remark,
 * and the pull and push URLs) and passes them through an Android Parcel. live_type is a boxed
 * Integer so it can be absent. It is written with writeValue, which tags the value with its type,
 * and read back with readValue and a cast. The other eight fields are plain strings, and all three
 * parcel methods keep one field order.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播推流信息
 */

public class LiveBean  implements Parcelable {
    public String live_room_link_id;

    public String live_room_name;
    public String live_room_id;
    public String live_stream_name;
    public String live_room_url;
    /**
     * A boxed Integer lets null survive parceling, so readers must check for null before unboxing.
     */
    public Integer live_type;
    public String live_remark;
    public String pull_url;
    public String push_url;

    public LiveBean() {
    }

    public void readFromParcel(Parcel source) {
        this.live_room_link_id = source.readString();
        this.live_room_name = source.readString();
        this.live_room_id = source.readString();
        this.live_stream_name = source.readString();
        this.live_room_url = source.readString();
        // The cast assumes the parcel holds an Integer or null at this position, which is true
        // when the parcel came from writeToParcel.
        this.live_type = (Integer) source.readValue(Integer.class.getClassLoader());
        this.live_remark = source.readString();
        this.pull_url = source.readString();
        this.push_url = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.live_room_link_id);
        dest.writeString(this.live_room_name);
        dest.writeString(this.live_room_id);
        dest.writeString(this.live_stream_name);
        dest.writeString(this.live_room_url);
        dest.writeValue(this.live_type);
        dest.writeString(this.live_remark);
        dest.writeString(this.pull_url);
        dest.writeString(this.push_url);
    }

    public LiveBean(Parcel in) {
        this.live_room_link_id = in.readString();
        this.live_room_name = in.readString();
        this.live_room_id = in.readString();
        this.live_stream_name = in.readString();
        this.live_room_url = in.readString();
        this.live_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.live_remark = in.readString();
        this.pull_url = in.readString();
        this.push_url = in.readString();
    }

    public static final Creator<LiveBean> CREATOR = new Creator<LiveBean>() {
        @Override
        public LiveBean createFromParcel(Parcel source) {
            return new LiveBean(source);
        }

        @Override
        public LiveBean[] newArray(int size) {
            return new LiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
