/*
 * Holds a request type code and its display name, and passes both through a Parcel. setRequestType
 * stores the code and, for codes 0 to 3, also sets the matching name from its fixed labels.
 * writeToParcel writes the int code before the name, and the Parcel constructor and readFromParcel
 * read them in that order.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestTypeBean implements Parcelable {
    
    private String requestTypeName;
    /**
     * Starts at -1, which matches none of the labelled codes, so a fresh bean has a null name
     * until setRequestType or setRequestTypeName runs.
     */
    private int request_type = -1;   //0：随船理货    1：回收签收单   2：船舶档案信息  3：合同信息
    
    public RequestTypeBean() {
    }
    
    public String getRequestTypeName() {
        return requestTypeName;
    }
    
    
    public Integer getRequestType() {
        return request_type;
    }
    
    public void readFromParcel(Parcel source) {
        request_type = source.readInt();
        requestTypeName = source.readString();
        
    }
    
    public void setRequestTypeName(String requestTypeName) {
        this.requestTypeName = requestTypeName;
    }
    
    
    /**
     * A code other than 0 to 3 is stored but leaves the previous name in place, so such codes need
     * setRequestTypeName afterwards. For codes 0 to 3, the name set here overwrites any name set
     * earlier.
     */
    public void setRequestType(Integer request_type) {
        this.request_type = request_type;
        if (request_type == 0) {
            setRequestTypeName("随船理货");
        }
        else if (request_type == 1) {
            setRequestTypeName("回收签收单");
        }
        else if (request_type == 2) {
            setRequestTypeName("船舶档案信息");
        }
        else if (request_type == 3) {
            setRequestTypeName("合同信息");
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.request_type);
        dest.writeString(this.requestTypeName);
        
    }
    
    public RequestTypeBean(Parcel in) {
        this.request_type = in.readInt();
        this.requestTypeName = in.readString();
        
    }
    
    public static final Creator<RequestTypeBean> CREATOR = new Creator<RequestTypeBean>() {
        @Override
        public RequestTypeBean createFromParcel(Parcel source) {
            return new RequestTypeBean(source);
        }
        
        @Override
        public RequestTypeBean[] newArray(int size) {
            return new RequestTypeBean[size];
        }
    };
}
