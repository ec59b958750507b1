/*
 * A text/value pair used as a selectable option, with an optional sequence, description, colour id
 * and checked flag, passed between components as a Parcelable. writeToParcel writes text, value,
 * sequence, description and isCheck in that order, and both reading paths consume them in that
 * order. colorId is not parceled, so a copy rebuilt from a parcel has colorId 0.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TypeBean implements Parcelable{
    public String text;
    public String value;
    public String sequence;
    public String description;
    public int colorId;
    /**
     * The checked state starts as false and travels through the parcel as a single byte.
     */
    public boolean isCheck = false;

    public TypeBean() { }

    public TypeBean(String text, String value) {
        this.text = text;
        this.value = value;
    }

    /**
     * This is the only constructor that sets colorId; the other constructors leave it at 0.
     */
    public TypeBean(String text, String value, int colorId) {
        this.text = text;
        this.value = value;
        this.colorId = colorId;
    }

    /**
     * Reads in the same order as writeToParcel. It does not touch colorId, so the instance keeps
     * whatever value it already had.
     */
    public void readFromParcel(Parcel source) {
        this.text = source.readString();
        this.value = source.readString();
        this.sequence = source.readString();
        this.description = source.readString();
        this.isCheck = source.readByte() != 0;
    }

    @Override
    public String toString() {
        return "TypeBean{text='" + text + '\'' + ", value='" + value + '\'' + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.text);
        dest.writeString(this.value);
        dest.writeString(this.sequence);
        dest.writeString(this.description);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
    }

    public TypeBean(Parcel in) {
        this.text = in.readString();
        this.value = in.readString();
        this.sequence = in.readString();
        this.description = in.readString();
        this.isCheck = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TypeBean> CREATOR = new Parcelable.Creator<TypeBean>() {
        @Override
        public TypeBean createFromParcel(Parcel source) {
            return new TypeBean(source);
        }

        @Override
        public TypeBean[] newArray(int size) {
            return new TypeBean[size];
        }
    };
}
