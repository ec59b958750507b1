/*
 * Carries one carriage list entry as 27 String fields and makes it Parcelable. Three lists must
 * stay in step: writeToParcel writes the fields in declaration order, and the Parcel constructor
 * used by CREATOR and readFromParcel read them back in that same order. Nothing is converted or
 * checked, so values that look numeric stay text and callers must parse them.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class CarriageListBean implements Parcelable {

    /**
     * Declaration order is alphabetical and the parcel code follows it exactly; a new field must
     * go in at the same position in writeToParcel, readFromParcel and the Parcel constructor.
     */
    public String billno;
    public String carriage;
    public String carriage_unit;
    public String contactman;
    public String contactphone;
    public String containerplace;
    public String containertime;
    public String createdate;
    public String customer_name;
    public String customer_price;
    public String deliveryplace;
    public String deliverytime;
    public String endport;
    public String goodscount;
    public String goodsname;
    public String goodsweight;
    public String jobtype;
    public String orderid;
    public String orderno;
    public String out_ship_number;
    public String service_charge;
    public String settle_period;
    public String ship_date_id;
    public String ship_name;
    public String startport;
    public String status;
    public String tax_rate;

    /**
     * Leaves all 27 fields null.
     */
    public CarriageListBean() {
    }

    /**
     * Overwrites every field of this instance from the parcel, taking strings strictly by
     * position.
     */
    public void readFromParcel(Parcel source) {
        // Positions are the only link between written and read values: if this read were removed
        // while the write stayed, carriage would receive the billno value, and each later field
        // would shift by one in the same way.
        billno = source.readString();
        carriage = source.readString();
        carriage_unit = source.readString();
        contactman = source.readString();
        contactphone = source.readString();
        containerplace = source.readString();
        containertime = source.readString();
        createdate = source.readString();
        customer_name = source.readString();
        customer_price = source.readString();
        deliveryplace = source.readString();
        deliverytime = source.readString();
        endport = source.readString();
        goodscount = source.readString();
        goodsname = source.readString();
        goodsweight = source.readString();
        jobtype = source.readString();
        orderid = source.readString();
        orderno = source.readString();
        out_ship_number = source.readString();
        service_charge = source.readString();
        settle_period = source.readString();
        ship_date_id = source.readString();
        ship_name = source.readString();
        startport = source.readString();
        status = source.readString();
        // The 27th read; the parcel position ends just past the last string written, so any reads
        // a caller makes afterwards stay aligned.
        tax_rate = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * writeString accepts null, and readString returns it as null, so unset fields survive a round
     * trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.billno);
        dest.writeString(this.carriage);
        dest.writeString(this.carriage_unit);
        dest.writeString(this.contactman);
        dest.writeString(this.contactphone);
        dest.writeString(this.containerplace);
        dest.writeString(this.containertime);
        dest.writeString(this.createdate);
        dest.writeString(this.customer_name);
        dest.writeString(this.customer_price);
        dest.writeString(this.deliveryplace);
        dest.writeString(this.deliverytime);
        dest.writeString(this.endport);
        dest.writeString(this.goodscount);
        dest.writeString(this.goodsname);
        dest.writeString(this.goodsweight);
        dest.writeString(this.jobtype);
        dest.writeString(this.orderid);
        dest.writeString(this.orderno);
        dest.writeString(this.out_ship_number);
        dest.writeString(this.service_charge);
        dest.writeString(this.settle_period);
        dest.writeString(this.ship_date_id);
        dest.writeString(this.ship_name);
        dest.writeString(this.startport);
        dest.writeString(this.status);
        dest.writeString(this.tax_rate);
    }

    /**
     * Same reads as readFromParcel but used at construction time by CREATOR; the two must stay
     * identical.
     */
    public CarriageListBean(Parcel in) {
        this.billno = in.readString();
        this.carriage = in.readString();
        this.carriage_unit = in.readString();
        this.contactman = in.readString();
        this.contactphone = in.readString();
        this.containerplace = in.readString();
        this.containertime = in.readString();
        this.createdate = in.readString();
        this.customer_name = in.readString();
        this.customer_price = in.readString();
        this.deliveryplace = in.readString();
        this.deliverytime = in.readString();
        this.endport = in.readString();
        this.goodscount = in.readString();
        this.goodsname = in.readString();
        this.goodsweight = in.readString();
        this.jobtype = in.readString();
        this.orderid = in.readString();
        this.orderno = in.readString();
        this.out_ship_number = in.readString();
        this.service_charge = in.readString();
        this.settle_period = in.readString();
        this.ship_date_id = in.readString();
        this.ship_name = in.readString();
        this.startport = in.readString();
        this.status = in.readString();
        this.tax_rate = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling; newArray returns a null-filled
     * array.
     */
    public static final Creator<CarriageListBean> CREATOR = new Creator<CarriageListBean>() {
        @Override
        public CarriageListBean createFromParcel(Parcel source) {
            return new CarriageListBean(source);
        }

        @Override
        public CarriageListBean[] newArray(int size) {
            return new CarriageListBean[size];
        }
    };
}
