/*
 * Carries the details of one work job as public fields: ids, goods summary, status codes, tally
 * numbers, live-stream room and URLs, estimated times, and start and end ports. It is passed
 * between components as a Parcelable. writeToParcel fixes the order of its 26 values, and both the
 * Parcel constructor used by CREATOR and readFromParcel read that order back. The boxed fields
 * create_time, is_all_process, status, type and live_status use writeValue so they can be null.
 * eta and etd are primitive longs written with writeLong, and they default to 0.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkDetailsBean implements Parcelable {

    /**
     * Boxed so that a missing time stays null instead of 0; this is why it is parceled with
     * writeValue.
     */
    public Long create_time;
    public String create_user;
    public String enterprise_id;
    public String id;
    public Integer is_all_process;
    public String job_id;
    public String remark;
    public String ship_date_id;
    /**
     * These strings start empty for a bean built with the default constructor. Unparceling
     * replaces them with whatever was written, which may be null.
     */
    public String goods_name = "";
    public String goods_weight = "";
    public String goods_number = "";
    public String transport;
    public Integer status;
    public String tally_id;
    public String tallying_no;
    public Integer type;
    public String live_room_name;
    public String live_room_id;
    public String live_stream_name;
    /**
     * The stream addresses are carried as plain strings, and the code does not check their form.
     */
    public String pull_url;
    public String push_url;
    /**
     * Unlike create_time, these primitives cannot be null, so an estimate that was never set reads
     * as 0.
     */
    public long eta;
    public long etd;
    // 起始地点
    public String start_port;
    public String end_port;
    // 直播状态
    public Integer live_status;

    public WorkDetailsBean() {
    }

    /**
     * Refills this instance in the order writeToParcel uses. The Parcel constructor repeats the
     * same steps, so a field added to any one of the three methods must be added to the other two
     * at the same position.
     */
    public void readFromParcel(Parcel source) {
        // The cast holds only while writeToParcel writes create_time first through writeValue, so
        // the tagged value is a Long or null.
        this.create_time = (Long) source.readValue(Long.class.getClassLoader());
        this.create_user = source.readString();
        this.enterprise_id = source.readString();
        this.id = source.readString();
        this.is_all_process = (Integer) source.readValue(Integer.class.getClassLoader());
        this.job_id = source.readString();
        this.remark = source.readString();
        this.ship_date_id = source.readString();
        this.goods_name = source.readString();
        this.goods_weight = source.readString();
        this.goods_number = source.readString();
        this.transport = source.readString();
        this.status = (Integer) source.readValue(Integer.class.getClassLoader());
        this.tally_id = source.readString();
        this.tallying_no = source.readString();
        this.type = (Integer) source.readValue(Integer.class.getClassLoader());
        this.live_room_name = source.readString();
        this.live_room_id = source.readString();
        this.live_stream_name = source.readString();
        this.pull_url = source.readString();
        this.push_url = source.readString();
        // eta and etd are read as raw longs between push_url and start_port. writeLong stores no
        // type tag, so reading them with readValue would misread the rest of the stream.
        this.eta = source.readLong();
        this.etd = source.readLong();
        this.start_port = source.readString();
        this.end_port = source.readString();
        this.live_status = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.create_time);
        dest.writeString(this.create_user);
        dest.writeString(this.enterprise_id);
        dest.writeString(this.id);
        dest.writeValue(this.is_all_process);
        dest.writeString(this.job_id);
        dest.writeString(this.remark);
        dest.writeString(this.ship_date_id);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_weight);
        dest.writeString(this.goods_number);
        dest.writeString(this.transport);
        dest.writeValue(this.status);
        dest.writeString(this.tally_id);
        dest.writeString(this.tallying_no);
        dest.writeValue(this.type);
        dest.writeString(this.live_room_name);
        dest.writeString(this.live_room_id);
        dest.writeString(this.live_stream_name);
        dest.writeString(this.pull_url);
        dest.writeString(this.push_url);
        dest.writeLong(this.eta);
        dest.writeLong(this.etd);
        dest.writeString(this.start_port);
        dest.writeString(this.end_port);
        dest.writeValue(this.live_status);
    }

    public WorkDetailsBean(Parcel in) {
        this.create_time = (Long) in.readValue(Long.class.getClassLoader());
        this.create_user = in.readString();
        this.enterprise_id = in.readString();
        this.id = in.readString();
        this.is_all_process = (Integer) in.readValue(Integer.class.getClassLoader());
        this.job_id = in.readString();
        this.remark = in.readString();
        this.ship_date_id = in.readString();
        this.goods_name = in.readString();
        this.goods_weight = in.readString();
        this.goods_number = in.readString();
        this.transport = in.readString();
        this.status = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tally_id = in.readString();
        this.tallying_no = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.live_room_name = in.readString();
        this.live_room_id = in.readString();
        this.live_stream_name = in.readString();
        this.pull_url = in.readString();
        this.push_url = in.readString();
        this.eta = in.readLong();
        this.etd = in.readLong();
        this.start_port = in.readString();
        this.end_port = in.readString();
        this.live_status = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild the bean from a parcel;
     * createFromParcel hands the parcel to the Parcel constructor.
     */
    public static final Creator<WorkDetailsBean> CREATOR = new Creator<WorkDetailsBean>() {
        @Override
        public WorkDetailsBean createFromParcel(Parcel source) {
            return new WorkDetailsBean(source);
        }

        @Override
        public WorkDetailsBean[] newArray(int size) {
            return new WorkDetailsBean[size];
        }
    };
}
