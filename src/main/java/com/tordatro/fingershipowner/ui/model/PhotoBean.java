/*
 * Models a photo with its URL, timestamp, day string, check flag, waybill location, eight
 * per-category selection flags and a selectPhotoType code, and parcels all of them. setTimestamp
 * keeps photoDate in step by formatting the timestamp as yyyy-MM-dd through DateUtils, whereas
 * setPhotoDate sets the date alone. The parcel order is URL, timestamp, date, check flag,
 * location, the eight flags in declaration order, then selectPhotoType, and both readers follow
 * it.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import dev.utils.common.DateUtils;

public class PhotoBean implements Parcelable {
    private String photoUrl;
    /**
     * A boxed Long lets the timestamp be null. It is parceled with writeValue and readValue, which
     * tag the type.
     */
    private Long timestamp;
    private String photoDate;
    /**
     * isCheck and the eight selection flags each travel as one byte: 1 for true, 0 for false.
     */
    private boolean isCheck = false;

    private String location;//位置-运单
    public boolean isGoodsPhotoSelect = false ;
    public boolean isGoodsFullPhotoSelect = false ;
    public boolean isShipPhotoSelect = false ;
    public boolean isPortPhotoSelect = false ;
    public boolean isWeightPhotoSelect = false ;
    public boolean isSignPhotoSelect = false ;
    public boolean isOtherPhotoSelect = false ;
    public boolean isOther2PhotoSelect = false ;
    /**
     * -1 is the default when no type is picked; any other value is stored and parceled as given.
     */
    public int selectPhotoType = -1 ;

    public String getPhotoDate() {
        return photoDate;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setPhotoDate(String photoDate) {
        this.photoDate = photoDate;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Formats before storing, so photoDate comes from the argument in yyyy-MM-dd form without the
     * time of day. A later setPhotoDate call can make the two disagree.
     */
    public void setTimestamp(Long timestamp) {
        setPhotoDate(DateUtils.formatTime(timestamp, "yyyy-MM-dd"));
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * photoDate is written as stored, not recomputed from timestamp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.photoUrl);
        dest.writeValue(this.timestamp);
        dest.writeString(this.photoDate);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.location);
        dest.writeByte(this.isGoodsPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isGoodsFullPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShipPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPortPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWeightPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSignPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOtherPhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOther2PhotoSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.selectPhotoType);
    }

    public PhotoBean() {
    }

    /**
     * Restores every field in place in the writeToParcel order. It sets timestamp directly rather
     * than calling setTimestamp, so photoDate comes from the parcel and is not reformatted.
     */
    public void readFromParcel(Parcel source) {
        this.photoUrl = source.readString();
        // readValue returns a Long or null here, matching the writeValue call in writeToParcel.
        this.timestamp = (Long) source.readValue(Long.class.getClassLoader());
        this.photoDate = source.readString();
        this.isCheck = source.readByte() != 0;
        this.location = source.readString();
        this.isGoodsPhotoSelect = source.readByte() != 0;
        this.isGoodsFullPhotoSelect = source.readByte() != 0;
        this.isShipPhotoSelect = source.readByte() != 0;
        this.isPortPhotoSelect = source.readByte() != 0;
        this.isWeightPhotoSelect = source.readByte() != 0;
        this.isSignPhotoSelect = source.readByte() != 0;
        this.isOtherPhotoSelect = source.readByte() != 0;
        this.isOther2PhotoSelect = source.readByte() != 0;
        this.selectPhotoType = source.readInt();
    }

    /**
     * Uses the same sequence as readFromParcel. A flag byte read out of place would shift
     * selectPhotoType and every later value.
     */
    public PhotoBean(Parcel in) {
        this.photoUrl = in.readString();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.photoDate = in.readString();
        this.isCheck = in.readByte() != 0;
        this.location = in.readString();
        this.isGoodsPhotoSelect = in.readByte() != 0;
        this.isGoodsFullPhotoSelect = in.readByte() != 0;
        this.isShipPhotoSelect = in.readByte() != 0;
        this.isPortPhotoSelect = in.readByte() != 0;
        this.isWeightPhotoSelect = in.readByte() != 0;
        this.isSignPhotoSelect = in.readByte() != 0;
        this.isOtherPhotoSelect = in.readByte() != 0;
        this.isOther2PhotoSelect = in.readByte() != 0;
        this.selectPhotoType = in.readInt();
    }

    public static final Parcelable.Creator<PhotoBean> CREATOR = new Parcelable.Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel source) {
            return new PhotoBean(source);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

}
