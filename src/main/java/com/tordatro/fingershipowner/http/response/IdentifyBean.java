/*
 * Holds a recognition result: a fastjson JSONObject of results plus boxed numeric metadata and two
 * strings, made Parcelable. Six values are written and read in one fixed order. The JSONObject
 * goes through Java serialization, and the boxed Long and Integer fields go through writeValue,
 * which keeps null distinct from zero.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSONObject;

public class IdentifyBean implements Parcelable {

    /**
     * Written with writeSerializable, which compiles only because JSONObject is Serializable; its
     * whole content is serialized as one value.
     */
    public JSONObject words_result;
    public Long log_id;
    public Integer words_result_num;
    public String filePath;
    public Integer idcard_number_type;
    public String image_status;

    public IdentifyBean() {
    }

    public void readFromParcel(Parcel source) {
        // readSerializable returns Serializable, so the cast restores the JSONObject type; a null
        // written value comes back as null.
        words_result = (JSONObject) source.readSerializable();
        log_id = (Long) source.readValue(Long.class.getClassLoader());
        words_result_num = (Integer) source.readValue(Integer.class.getClassLoader());
        filePath = source.readString();
        idcard_number_type = (Integer) source.readValue(Integer.class.getClassLoader());
        image_status = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay first, because both readers start with readSerializable.
        dest.writeSerializable(this.words_result);
        dest.writeValue(this.log_id);
        dest.writeValue(this.words_result_num);
        dest.writeString(this.filePath);
        dest.writeValue(this.idcard_number_type);
        dest.writeString(this.image_status);
    }

    /**
     * Same reads in the same order as readFromParcel; CREATOR uses this constructor.
     */
    public IdentifyBean(Parcel in) {
        this.words_result = (JSONObject) in.readSerializable();
        this.log_id = (Long) in.readValue(Long.class.getClassLoader());
        this.words_result_num = (Integer) in.readValue(Integer.class.getClassLoader());
        this.filePath = in.readString();
        this.idcard_number_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.image_status = in.readString();
    }

    public static final Creator<IdentifyBean> CREATOR = new Creator<IdentifyBean>() {
        @Override
        public IdentifyBean createFromParcel(Parcel source) {
            return new IdentifyBean(source);
        }

        @Override
        public IdentifyBean[] newArray(int size) {
            return new IdentifyBean[size];
        }
    };
}
