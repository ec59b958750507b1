/*
 * Pairs an id with an int type and an isLading flag, and makes the three values Parcelable. The
 * flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back as true.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * id，类型
 */

public class IdAndTypeBean implements Parcelable {
    public String id;
    public int type;
    public boolean isLading;

    public IdAndTypeBean(String id, int type, boolean isLading) {
        this.id = id;
        this.type = type;
        this.isLading = isLading;
    }

    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.type = source.readInt();
        this.isLading = source.readByte() != 0;
    }

    @Override
    public String toString() {
        // Builds debug text; for example, id "A1", type 2 and isLading true give
        // IdAndTypeBean{id='A1', type=2, isLading=true}.
        return "IdAndTypeBean{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", isLading=" + isLading +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeByte(this.isLading ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the id, the type, then the flag byte, matching the order in writeToParcel.
     */
    public IdAndTypeBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.isLading = in.readByte() != 0;
    }

    public static final Parcelable.Creator<IdAndTypeBean> CREATOR = new Parcelable.Creator<IdAndTypeBean>() {
        @Override
        public IdAndTypeBean createFromParcel(Parcel source) {
            return new IdAndTypeBean(source);
        }

        @Override
        public IdAndTypeBean[] newArray(int size) {
            return new IdAndTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
