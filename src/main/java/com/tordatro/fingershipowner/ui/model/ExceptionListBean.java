/*
 * Holds one exception record for a job: category and type codes, type name, image, time, remark,
 * creator, and a location given as an address plus latitude and longitude strings. It has getters
 * and setters and flattens to an Android Parcel. The private fields keep snake_case names while
 * the accessors use camelCase, so anything that reads fields by name sees create_time, job_id and
 * so on. writeToParcel, readFromParcel and the Parcel constructor share one order of thirteen
 * values, so a field that is added or moved must change in all three.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ExceptionListBean implements Parcelable {
    /**
     * The fields are private, and only the accessors below read or change them.
     */
    private String address;
    private String create_time;
    private String create_user;
    /**
     * exception_category and exception_type are the only int fields. They travel with writeInt and
     * stay 0 when never set, while the String fields stay null.
     */
    private int exception_category;
    private String exception_img;
    private String exception_time;
    private int exception_type;
    private String exception_type_name;
    private String id;
    private String job_id;
    private String remark;
    /**
     * Latitude and longitude are kept as strings, not numbers, so no parsing or range check
     * happens here.
     */
    private String latitude;
    private String longitude;

    /**
     * The no-argument constructor leaves every field at its default, and callers fill it through
     * the setters.
     */
    public ExceptionListBean () {
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public void setCreateUser(String create_user) {
        this.create_user = create_user;
    }

    public void setExceptionCategory(int exception_category) {
        this.exception_category = exception_category;
    }

    public void setExceptionImg(String exception_img) {
        this.exception_img = exception_img;
    }

    public void setExceptionTime(String exception_time) {
        this.exception_time = exception_time;
    }

    public void setExceptionType(int exception_type) {
        this.exception_type = exception_type;
    }

    public void setExceptionTypeName(String exception_type_name) {
        this.exception_type_name = exception_type_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJobId(String job_id) {
        this.job_id = job_id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return this.address;
    }

    public String getCreateTime() {
        return this.create_time;
    }

    public String getCreateUser() {
        return this.create_user;
    }

    public int getExceptionCategory() {
        return this.exception_category;
    }

    public String getExceptionImg() {
        return this.exception_img;
    }

    public String getExceptionTime() {
        return this.exception_time;
    }

    public int getExceptionType() {
        return this.exception_type;
    }

    public String getExceptionTypeName() {
        return this.exception_type_name;
    }

    public String getId() {
        return this.id;
    }

    public String getJobId() {
        return this.job_id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getRemark() {
        return this.remark;
    }

    /**
     * A Parcel stores values by position without names, so this sequence is the contract.
     * readFromParcel and the Parcel constructor must read the same types in the same order; for
     * example, the int exception_category sits between the create_user and exception_img strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.address);
        dest.writeString(this.create_time);
        dest.writeString(this.create_user);
        dest.writeInt(this.exception_category);
        dest.writeString(this.exception_img);
        dest.writeString(this.exception_time);
        dest.writeInt(this.exception_type);
        dest.writeString(this.exception_type_name);
        dest.writeString(this.id);
        dest.writeString(this.job_id);
        dest.writeString(this.remark);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    /**
     * Uses the same read sequence as the Parcel constructor, but overwrites an existing instance
     * instead of creating one.
     */
    public void readFromParcel(Parcel source) {
        this.address = source.readString();
        this.create_time = source.readString();
        this.create_user = source.readString();
        this.exception_category = source.readInt();
        this.exception_img = source.readString();
        this.exception_time = source.readString();
        this.exception_type = source.readInt();
        this.exception_type_name = source.readString();
        this.id = source.readString();
        this.job_id = source.readString();
        this.remark = source.readString();
        this.latitude = source.readString();
        this.longitude = source.readString();
    }

    /**
     * Called through CREATOR.createFromParcel. A read out of sequence would shift every later
     * value into the wrong field, such as an image string landing in exception_time.
     */
    public ExceptionListBean(Parcel in) {
        this.address = in.readString();
        this.create_time = in.readString();
        this.create_user = in.readString();
        this.exception_category = in.readInt();
        this.exception_img = in.readString();
        this.exception_time = in.readString();
        this.exception_type = in.readInt();
        this.exception_type_name = in.readString();
        this.id = in.readString();
        this.job_id = in.readString();
        this.remark = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<ExceptionListBean> CREATOR = new Parcelable.Creator<ExceptionListBean>() {
        @Override
        public ExceptionListBean createFromParcel(Parcel source) {
            return new ExceptionListBean(source);
        }

        @Override
        public ExceptionListBean[] newArray(int size) {
            return new ExceptionListBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
