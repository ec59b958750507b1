/*
 * Wraps a replay file id with its basic info (LiveLookBackBean) and media metadata
 * (MediaMetaDataBean), and parcels all three by nesting the two objects inside the same Parcel.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 直播列表数据对象
 */

public class LiveLookBackRequestBean implements Parcelable {
    public String fileId;
    public LiveLookBackBean basicInfo;
    public MediaMetaDataBean metaData;

    public LiveLookBackRequestBean() {
    }


    public void readFromParcel(Parcel source) {
        this.fileId = source.readString();
        // readParcelable first reads the class name written by writeParcelable, so a class loader
        // is passed to find LiveLookBackBean and its CREATOR. A null that writeParcelable stored
        // reads back as null.
        this.basicInfo = source.readParcelable(LiveLookBackBean.class.getClassLoader());
        this.metaData = source.readParcelable(MediaMetaDataBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        // The flags pass through to the nested objects' writeToParcel calls.
        dest.writeParcelable(this.basicInfo, flags);
        dest.writeParcelable(this.metaData, flags);
    }

    public LiveLookBackRequestBean(Parcel in) {
        this.fileId = in.readString();
        this.basicInfo = in.readParcelable(LiveLookBackBean.class.getClassLoader());
        this.metaData = in.readParcelable(MediaMetaDataBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<LiveLookBackRequestBean> CREATOR = new Parcelable.Creator<LiveLookBackRequestBean>() {
        @Override
        public LiveLookBackRequestBean createFromParcel(Parcel source) {
            return new LiveLookBackRequestBean(source);
        }

        @Override
        public LiveLookBackRequestBean[] newArray(int size) {
            return new LiveLookBackRequestBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
