/*
 * Wraps a list of TallyingRecordBean items so the whole list can pass through a Parcel as one
 * object. writeTypedList writes the items, and both the Parcel constructor and readFromParcel
 * rebuild a new ArrayList with TallyingRecordBean.CREATOR.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordatro.fingershipowner.http.response.TallyingRecordBean;

import java.util.ArrayList;
import java.util.List;

public class TallyingAllPhotoBean implements Parcelable {
    
    /**
     * Starts as an empty list so a new bean can be added to at once. Unparcelling replaces it with
     * a fresh list, and if a null list was written, createTypedArrayList gives null back.
     */
    public List<TallyingRecordBean> photoList = new ArrayList<TallyingRecordBean>();
    
    public TallyingAllPhotoBean() {
    }
    
    public void readFromParcel(Parcel source) {
        photoList = source.createTypedArrayList(TallyingRecordBean.CREATOR);
    }
    
    @Override
    public String toString() {
        return "TallyingAllPhotoBean{" +
                "photoList=" + photoList +
                '}';
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.photoList);
    }
    
    public TallyingAllPhotoBean(Parcel in) {
        this.photoList = in.createTypedArrayList(TallyingRecordBean.CREATOR);
    }
    
    public static final Creator<TallyingAllPhotoBean> CREATOR = new Creator<TallyingAllPhotoBean>() {
        @Override
        public TallyingAllPhotoBean createFromParcel(Parcel source) {
            return new TallyingAllPhotoBean(source);
        }
        
        @Override
        public TallyingAllPhotoBean[] newArray(int size) {
            return new TallyingAllPhotoBean[size];
        }
    };
}
