/*
 * Holds media metadata (an int size, a container string and a float duration) and parcels them as
 * int, string, float, in that order.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaMetaDataBean implements Parcelable {
    /**
     * size is an int, so values beyond Integer.MAX_VALUE cannot be held, and it stays 0 when
     * unset.
     */
    public int size;
    public String container;
    /**
     * duration defaults to 0.0f and is written with writeFloat and read with readFloat.
     */
    public float duration;

    public MediaMetaDataBean() {
    }

    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.container = source.readString();
        this.duration = source.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeString(this.container);
        dest.writeFloat(this.duration);
    }

    public MediaMetaDataBean(Parcel in) {
        this.size = in.readInt();
        this.container = in.readString();
        this.duration = in.readFloat();
    }

    public static final Parcelable.Creator<MediaMetaDataBean> CREATOR = new Parcelable.Creator<MediaMetaDataBean>() {
        @Override
        public MediaMetaDataBean createFromParcel(Parcel source) {
            return new MediaMetaDataBean(source);
        }

        @Override
        public MediaMetaDataBean[] newArray(int size) {
            return new MediaMetaDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
