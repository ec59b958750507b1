/*
 * Holds one banner record and lets it cross Android component boundaries as a Parcelable.
 * writeToParcel writes nine values in a fixed order, and both the Parcel constructor used by
 * CREATOR and readFromParcel read them back in that same order, so all three must change together.
 * The two Integer fields go through writeValue and readValue, which keep null distinct from 0.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerListBean implements Parcelable {

    public String create_time;
    public String create_user;
    public String id;
    public String image_url;
    public Integer is_show;
    public Integer sort;
    public String title;
    public String update_time;
    public String update_user;

    /**
     * Every field except image_url stays null.
     */
    public BannerListBean(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Refills an existing instance, overwriting all nine fields; it expects a parcel laid out
     * exactly as writeToParcel writes it, or later fields take their neighbours' values.
     */
    public void readFromParcel(Parcel source) {
        create_time = source.readString();
        create_user = source.readString();
        id = source.readString();
        image_url = source.readString();
        // readValue returns the boxed Integer, or null when writeValue was given null.
        is_show = (Integer) source.readValue(Integer.class.getClassLoader());
        sort = (Integer) source.readValue(Integer.class.getClassLoader());
        title = source.readString();
        update_time = source.readString();
        update_user = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the written values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.create_time);
        dest.writeString(this.create_user);
        dest.writeString(this.id);
        dest.writeString(this.image_url);
        dest.writeValue(this.is_show);
        dest.writeValue(this.sort);
        dest.writeString(this.title);
        dest.writeString(this.update_time);
        dest.writeString(this.update_user);
    }

    /**
     * Leaves all nine fields null.
     */
    public BannerListBean() {
    }

    public BannerListBean(Parcel in) {
        this.create_time = in.readString();
        this.create_user = in.readString();
        this.id = in.readString();
        this.image_url = in.readString();
        this.is_show = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sort = (Integer) in.readValue(Integer.class.getClassLoader());
        this.title = in.readString();
        this.update_time = in.readString();
        this.update_user = in.readString();
    }

    /**
     * Android finds this static field by name when rebuilding the object; newArray returns an
     * array of the requested size filled with nulls.
     */
    public static final Creator<BannerListBean> CREATOR = new Creator<BannerListBean>() {
        @Override
        public BannerListBean createFromParcel(Parcel source) {
            return new BannerListBean(source);
        }

        @Override
        public BannerListBean[] newArray(int size) {
            return new BannerListBean[size];
        }
    };
}
