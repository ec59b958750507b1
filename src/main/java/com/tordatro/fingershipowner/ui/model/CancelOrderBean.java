/*
 * Carries the order ids, token and cancel reason for cancelling orders as an Android Parcelable.
 * writeToParcel and the two readers (the Parcel constructor and readFromParcel) must handle the
 * three fields in the same order: string array, token, reason.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CancelOrderBean implements Parcelable {

    public String[] orderIds;

    public String token;

    public String cancelReason;

    public CancelOrderBean() {
    }


    /**
     * Refills an existing instance in the same order the Parcel constructor reads.
     * createStringArray pairs with writeStringArray in writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.orderIds = source.createStringArray();
        this.token = source.readString();
        this.cancelReason = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(this.orderIds);
        dest.writeString(this.token);
        dest.writeString(this.cancelReason);
    }

    public CancelOrderBean(Parcel in) {
        this.orderIds = in.createStringArray();
        this.token = in.readString();
        this.cancelReason = in.readString();
    }

    public static final Parcelable.Creator<CancelOrderBean> CREATOR = new Parcelable.Creator<CancelOrderBean>() {
        @Override
        public CancelOrderBean createFromParcel(Parcel source) {
            return new CancelOrderBean(source);
        }

        @Override
        public CancelOrderBean[] newArray(int size) {
            return new CancelOrderBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
