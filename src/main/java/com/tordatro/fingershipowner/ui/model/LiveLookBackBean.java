/*
 * Describes one live replay media item (URLs, names, class and storage details, timestamps,
 * category and status) and moves it through an Android Parcel. All sixteen fields are public
 * Strings, even the times and type, so no parsing or format check happens here. writeToParcel,
 * readFromParcel and the Parcel constructor handle the fields in declaration order. Because every
 * value is a String, a mismatched order would not fail; it would silently put values in the wrong
 * fields.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播回放数据对象
 */

public class LiveLookBackBean implements Parcelable {
    public String mediaUrl;
    public String description;
    public String className;
    /**
     * updateTime, expireTime and createTime are kept as raw strings, so comparing them as dates
     * needs parsing by the caller.
     */
    public String updateTime;
    public String type;
    public String storageRegion;
    public String coverUrl;
    public String vid;
    public String classId;
    public String storageClass;
    public String expireTime;
    public String createTime;
    public String classPath;
    public String name;
    public String category;
    public String status;

    /**
     * The empty constructor leaves all sixteen fields null.
     */
    public LiveLookBackBean() {
    }

    public void readFromParcel(Parcel source) {
        this.mediaUrl = source.readString();
        this.description = source.readString();
        this.className = source.readString();
        this.updateTime = source.readString();
        this.type = source.readString();
        this.storageRegion = source.readString();
        this.coverUrl = source.readString();
        this.vid = source.readString();
        this.classId = source.readString();
        this.storageClass = source.readString();
        this.expireTime = source.readString();
        this.createTime = source.readString();
        this.classPath = source.readString();
        this.name = source.readString();
        this.category = source.readString();
        this.status = source.readString();
    }

    /**
     * This order is the wire format. LiveLookBackRequestBean embeds this object through
     * writeParcelable, so changing the order affects that parent's parcel as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaUrl);
        dest.writeString(this.description);
        dest.writeString(this.className);
        dest.writeString(this.updateTime);
        dest.writeString(this.type);
        dest.writeString(this.storageRegion);
        dest.writeString(this.coverUrl);
        dest.writeString(this.vid);
        dest.writeString(this.classId);
        dest.writeString(this.storageClass);
        dest.writeString(this.expireTime);
        dest.writeString(this.createTime);
        dest.writeString(this.classPath);
        dest.writeString(this.name);
        dest.writeString(this.category);
        dest.writeString(this.status);
    }

    /**
     * Called by CREATOR, including when LiveLookBackRequestBean rebuilds basicInfo through
     * readParcelable.
     */
    public LiveLookBackBean(Parcel in) {
        this.mediaUrl = in.readString();
        this.description = in.readString();
        this.className = in.readString();
        this.updateTime = in.readString();
        this.type = in.readString();
        this.storageRegion = in.readString();
        this.coverUrl = in.readString();
        this.vid = in.readString();
        this.classId = in.readString();
        this.storageClass = in.readString();
        this.expireTime = in.readString();
        this.createTime = in.readString();
        this.classPath = in.readString();
        this.name = in.readString();
        this.category = in.readString();
        this.status = in.readString();
    }

    /**
     * Looked up by name when a parcel is unmarshalled, and newArray sizes typed arrays.
     */
    public static final Parcelable.Creator<LiveLookBackBean> CREATOR = new Parcelable.Creator<LiveLookBackBean>() {
        @Override
        public LiveLookBackBean createFromParcel(Parcel source) {
            return new LiveLookBackBean(source);
        }

        @Override
        public LiveLookBackBean[] newArray(int size) {
            return new LiveLookBackBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
