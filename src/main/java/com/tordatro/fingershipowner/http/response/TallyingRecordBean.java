/*
 * Holds one tallying record and passes it between Android components, either as a Parcelable or as
 * a LiveEventBus event. The record has a goods summary, image references, job ids, a submit flag,
 * three local completion flags and a list of per-goods details. writeToParcel writes every field
 * in one fixed order. Both the Parcel constructor (used by CREATOR) and readFromParcel read the
 * fields back in that same order, so all three sequences must change together. The details list is
 * parceled by TallyingRecordGoodsBean's own CREATOR.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.List;

/**
 * Implementing LiveEvent lets an instance be posted and observed by its class on LiveEventBus,
 * alongside the Parcelable path used for Intents and Bundles.
 */
public class TallyingRecordBean implements Parcelable, LiveEvent {

    /**
     * These public flags can be read and written directly, and the last two also have accessors;
     * isComplete has none, so callers use the field itself. Each flag is parceled as one byte.
     */
    public boolean isComplete = false;
    public boolean isTallyingBeforeComplete = false;
    public boolean isTallyingInComplete = false;
    /**
     * The goods summary strings start empty rather than null for a bean built with the default
     * constructor. After unparceling they hold whatever was written, which may be null.
     */
    private String goods_name = "";
    private String goods_weight = "";
    private String goods_number = "";
    private String containerpic1;
    private String containerpic2;
    /**
     * May be null. A null list survives parceling as null, because writeTypedList writes a length
     * of -1 and createTypedArrayList turns that back into null.
     */
    private List<TallyingRecordGoodsBean> details;
    private String goods_full_img;
    private String goods_img;
    private String id;
    /**
     * Kept as an int rather than a boolean; the code sets no range for it and parcels it with
     * writeInt.
     */
    private int is_submit;

    private int type;
    private String jobid;
    private String tallying_job_id;
    private String port_img;
    private String ship_img;
    private String sign_img;
    private String weigh_img;

    public String getContainerpic1() {
        return containerpic1;
    }

    public void setContainerpic1(String containerpic1) {
        this.containerpic1 = containerpic1;
    }

    public String getContainerpic2() {
        return containerpic2;
    }

    public void setContainerpic2(String containerpic2) {
        this.containerpic2 = containerpic2;
    }

    public List<TallyingRecordGoodsBean> getDetails() {
        return details;
    }

    public void setDetails(List<TallyingRecordGoodsBean> details) {
        this.details = details;
    }

    public String getGoods_full_img() {
        return goods_full_img;
    }

    public void setGoods_full_img(String goods_full_img) {
        this.goods_full_img = goods_full_img;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIs_submit() {
        return is_submit;
    }

    public void setIs_submit(int is_submit) {
        this.is_submit = is_submit;
    }

    public boolean isTallyingBeforeComplete() {
        return isTallyingBeforeComplete;
    }

    public void setTallyingBeforeComplete(boolean tallyingBeforeComplete) {
        isTallyingBeforeComplete = tallyingBeforeComplete;
    }

    public boolean isTallyingInComplete() {
        return isTallyingInComplete;
    }

    public void setTallyingInComplete(boolean tallyingInComplete) {
        isTallyingInComplete = tallyingInComplete;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getTallying_job_id() {
        return tallying_job_id;
    }

    public void setTallying_job_id(String tallying_job_id) {
        this.tallying_job_id = tallying_job_id;
    }

    public String getPort_img() {
        return port_img;
    }

    public void setPort_img(String port_img) {
        this.port_img = port_img;
    }

    public String getShip_img() {
        return ship_img;
    }

    public void setShip_img(String ship_img) {
        this.ship_img = ship_img;
    }

    public String getSign_img() {
        return sign_img;
    }

    public void setSign_img(String sign_img) {
        this.sign_img = sign_img;
    }

    public String getWeigh_img() {
        return weigh_img;
    }

    public void setWeigh_img(String weigh_img) {
        this.weigh_img = weigh_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_weight() {
        return goods_weight;
    }

    public void setGoods_weight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public TallyingRecordBean() {
    }

    /**
     * Refills an existing instance in exactly the order writeToParcel used. It repeats the Parcel
     * constructor step for step and CREATOR does not call it, so a new field must be added to all
     * three methods at the same position.
     */
    public void readFromParcel(Parcel source) {
        this.containerpic1 = source.readString();
        this.containerpic2 = source.readString();
        // Each read advances the parcel cursor, so moving this list before or after its
        // neighbouring strings would shift every field read after it.
        this.details = source.createTypedArrayList(TallyingRecordGoodsBean.CREATOR);
        this.goods_full_img = source.readString();
        this.goods_img = source.readString();
        this.id = source.readString();
        this.is_submit = source.readInt();
        // A stored 1 reads as true and 0 as false; any non-zero byte also reads as true.
        this.isComplete = source.readByte() != 0;
        this.isTallyingBeforeComplete = source.readByte() != 0;
        this.isTallyingInComplete = source.readByte() != 0;
        this.type = source.readInt();
        this.jobid = source.readString();
        this.tallying_job_id = source.readString();
        this.port_img = source.readString();
        this.ship_img = source.readString();
        this.sign_img = source.readString();
        this.weigh_img = source.readString();
        this.goods_name = source.readString();
        this.goods_weight = source.readString();
        this.goods_number = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.containerpic1);
        dest.writeString(this.containerpic2);
        dest.writeTypedList(this.details);
        dest.writeString(this.goods_full_img);
        dest.writeString(this.goods_img);
        dest.writeString(this.id);
        dest.writeInt(this.is_submit);
        // Each flag is written separately as 1 or 0 and matched by a readByte at the same position
        // on the reading side.
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTallyingBeforeComplete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTallyingInComplete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.jobid);
        dest.writeString(this.tallying_job_id);
        dest.writeString(this.port_img);
        dest.writeString(this.ship_img);
        dest.writeString(this.sign_img);
        dest.writeString(this.weigh_img);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_weight);
        dest.writeString(this.goods_number);
    }

    /**
     * CREATOR calls this to build a new bean; it reads the same sequence as readFromParcel.
     */
    public TallyingRecordBean(Parcel in) {
        this.containerpic1 = in.readString();
        this.containerpic2 = in.readString();
        this.details = in.createTypedArrayList(TallyingRecordGoodsBean.CREATOR);
        this.goods_full_img = in.readString();
        this.goods_img = in.readString();
        this.id = in.readString();
        this.is_submit = in.readInt();
        this.isComplete = in.readByte() != 0;
        this.isTallyingBeforeComplete = in.readByte() != 0;
        this.isTallyingInComplete = in.readByte() != 0;
        this.type = in.readInt();
        this.jobid = in.readString();
        this.tallying_job_id = in.readString();
        this.port_img = in.readString();
        this.ship_img = in.readString();
        this.sign_img = in.readString();
        this.weigh_img = in.readString();
        this.goods_name = in.readString();
        this.goods_weight = in.readString();
        this.goods_number = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the type, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<TallyingRecordBean> CREATOR = new Creator<TallyingRecordBean>() {
        @Override
        public TallyingRecordBean createFromParcel(Parcel source) {
            return new TallyingRecordBean(source);
        }

        @Override
        public TallyingRecordBean[] newArray(int size) {
            return new TallyingRecordBean[size];
        }
    };
}
