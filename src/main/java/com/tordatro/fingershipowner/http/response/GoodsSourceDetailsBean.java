/*
 * Carries one goods-source detail record as 73 String fields and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes every field in declaration order, and
 * both the Parcel constructor used by CREATOR and readFromParcel read them back in that same
 * order, with nothing but position linking a written value to its field. All fields are Strings,
 * including those whose names suggest numbers or yes/no flags, so the class does no conversion or
 * checking and callers parse values themselves. Unset fields stay null and round-trip as null.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcelable contract is implemented; there is no equals, hashCode or validation, so two
 * beans with equal data are still distinct objects.
 */
public class GoodsSourceDetailsBean implements Parcelable {

    /**
     * The 73 fields are declared alphabetically, and writeToParcel, readFromParcel and the Parcel
     * constructor each list them in this exact order; adding, removing or reordering a field means
     * changing all three lists at the same position.
     */
    public String actual_price;
    public String advance_ratio;
    public String average_price;
    public String calculation_method;
    public String carrier;
    public String cont_number;
    public String cont_size;
    public String cont_type;
    public String create_time;
    public String customer_id;
    public String customer_name;
    public String deliver_backup_mobile;
    public String deliver_company_name;
    public String deliver_mobile;
    public String deliver_name;
    public String delivery_time;
    public String despatch_backup_mobile;
    public String despatch_company_name;
    public String despatch_mobile;
    public String despatch_name;
    public String destination;
    public String direction;
    public String driver_id;
    public String end_port;
    public String enterpriseid;
    public String expected_price;
    public String goods_category;
    public String goods_name;
    public String goods_number;
    public String goods_pack;
    public String goods_type;
    public String goods_unit;
    public String goods_weight;
    public String grab_single_time;
    public String hotline;
    public String id;
    public String insurance_service;
    /**
     * Flag-like fields such as this one are plain Strings, so a value written as text is read back
     * as the same text with no coercion to a boolean.
     */
    public String is_assign_ship_requirement;
    public String is_attention;
    public String is_prepayment;
    public String is_specify_team;
    public String is_tax_inclusive;
    public String is_their_view;
    public String linkman;
    public String loading_days;
    public String loading_end_time;
    public String loading_start_time;
    public String low_price;
    public String mobile;
    public String model;
    public String models_for;
    public String new_price;
    public String order_id;
    public String point_of_origin;
    public String port;
    public String provinces_end;
    public String provinces_return_cont;
    public String provinces_start;
    public String remark;
    public String return_cont_place;
    public String settle_type;
    public String shipper_number;
    /**
     * This field shares its name with the Parcel parameter of readFromParcel, which is why that
     * method has to write this.source to reach it.
     */
    public String source;
    public String status;
    public String tall_price;
    public String tonnage_of_ship;
    public String total_quotation;
    public String type;
    public String update_time;
    public String user_id;
    public String valid_time;
    public String website_user_id;
    public String website_user_parent_id;

    /**
     * Leaves all 73 fields null; writeToParcel on such a bean writes 73 null strings.
     */
    public GoodsSourceDetailsBean() {
    }

    /**
     * Overwrites every field of this instance from the parcel by position; example: a bean with
     * only id set writes 72 nulls plus id as the 36th string, and this method puts that string
     * back into id because id is the 36th read.
     */
    public void readFromParcel(Parcel source) {
        // The first read must correspond to the first write, actual_price; any skipped or extra
        // read here shifts every later field by one.
        actual_price = source.readString();
        advance_ratio = source.readString();
        average_price = source.readString();
        calculation_method = source.readString();
        carrier = source.readString();
        cont_number = source.readString();
        cont_size = source.readString();
        cont_type = source.readString();
        create_time = source.readString();
        customer_id = source.readString();
        customer_name = source.readString();
        deliver_backup_mobile = source.readString();
        deliver_company_name = source.readString();
        deliver_mobile = source.readString();
        deliver_name = source.readString();
        delivery_time = source.readString();
        despatch_backup_mobile = source.readString();
        despatch_company_name = source.readString();
        despatch_mobile = source.readString();
        despatch_name = source.readString();
        destination = source.readString();
        direction = source.readString();
        driver_id = source.readString();
        end_port = source.readString();
        enterpriseid = source.readString();
        expected_price = source.readString();
        goods_category = source.readString();
        goods_name = source.readString();
        goods_number = source.readString();
        goods_pack = source.readString();
        goods_type = source.readString();
        goods_unit = source.readString();
        goods_weight = source.readString();
        grab_single_time = source.readString();
        hotline = source.readString();
        id = source.readString();
        insurance_service = source.readString();
        // Read as a String like the other flag-like fields, matching the writeString call in
        // writeToParcel.
        is_assign_ship_requirement = source.readString();
        is_attention = source.readString();
        is_prepayment = source.readString();
        is_specify_team = source.readString();
        is_tax_inclusive = source.readString();
        is_their_view = source.readString();
        linkman = source.readString();
        loading_days = source.readString();
        loading_end_time = source.readString();
        loading_start_time = source.readString();
        low_price = source.readString();
        mobile = source.readString();
        model = source.readString();
        models_for = source.readString();
        new_price = source.readString();
        order_id = source.readString();
        point_of_origin = source.readString();
        port = source.readString();
        provinces_end = source.readString();
        provinces_return_cont = source.readString();
        provinces_start = source.readString();
        remark = source.readString();
        return_cont_place = source.readString();
        settle_type = source.readString();
        shipper_number = source.readString();
        // Inside this method the name source means the Parcel parameter, so this. is needed to
        // reach the field; a bare source = source.readString() would try to assign a String to the
        // Parcel variable and fail to compile. The parameter is left unchanged, so the following
        // reads still use the same parcel.
        this.source = source.readString();
        status = source.readString();
        tall_price = source.readString();
        tonnage_of_ship = source.readString();
        total_quotation = source.readString();
        type = source.readString();
        update_time = source.readString();
        user_id = source.readString();
        valid_time = source.readString();
        website_user_id = source.readString();
        // The 73rd and last read, which leaves the parcel position just past the last string
        // written.
        website_user_parent_id = source.readString();
    }

    @Override
    public int describeContents() {
        // 0 because only strings are written, with no file descriptors.
        return 0;
    }

    /**
     * Writes all 73 strings in declaration order; writeString accepts null, and readString later
     * returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.actual_price);
        dest.writeString(this.advance_ratio);
        dest.writeString(this.average_price);
        dest.writeString(this.calculation_method);
        dest.writeString(this.carrier);
        dest.writeString(this.cont_number);
        dest.writeString(this.cont_size);
        dest.writeString(this.cont_type);
        dest.writeString(this.create_time);
        dest.writeString(this.customer_id);
        dest.writeString(this.customer_name);
        dest.writeString(this.deliver_backup_mobile);
        dest.writeString(this.deliver_company_name);
        dest.writeString(this.deliver_mobile);
        dest.writeString(this.deliver_name);
        dest.writeString(this.delivery_time);
        dest.writeString(this.despatch_backup_mobile);
        dest.writeString(this.despatch_company_name);
        dest.writeString(this.despatch_mobile);
        dest.writeString(this.despatch_name);
        dest.writeString(this.destination);
        dest.writeString(this.direction);
        dest.writeString(this.driver_id);
        dest.writeString(this.end_port);
        dest.writeString(this.enterpriseid);
        dest.writeString(this.expected_price);
        dest.writeString(this.goods_category);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_number);
        dest.writeString(this.goods_pack);
        dest.writeString(this.goods_type);
        dest.writeString(this.goods_unit);
        dest.writeString(this.goods_weight);
        dest.writeString(this.grab_single_time);
        dest.writeString(this.hotline);
        dest.writeString(this.id);
        dest.writeString(this.insurance_service);
        dest.writeString(this.is_assign_ship_requirement);
        dest.writeString(this.is_attention);
        dest.writeString(this.is_prepayment);
        dest.writeString(this.is_specify_team);
        dest.writeString(this.is_tax_inclusive);
        dest.writeString(this.is_their_view);
        dest.writeString(this.linkman);
        dest.writeString(this.loading_days);
        dest.writeString(this.loading_end_time);
        dest.writeString(this.loading_start_time);
        dest.writeString(this.low_price);
        dest.writeString(this.mobile);
        dest.writeString(this.model);
        dest.writeString(this.models_for);
        dest.writeString(this.new_price);
        dest.writeString(this.order_id);
        dest.writeString(this.point_of_origin);
        dest.writeString(this.port);
        dest.writeString(this.provinces_end);
        dest.writeString(this.provinces_return_cont);
        dest.writeString(this.provinces_start);
        dest.writeString(this.remark);
        dest.writeString(this.return_cont_place);
        dest.writeString(this.settle_type);
        dest.writeString(this.shipper_number);
        // The 63rd value written; here the parameter is named dest, so there is no name clash with
        // the field.
        dest.writeString(this.source);
        dest.writeString(this.status);
        dest.writeString(this.tall_price);
        dest.writeString(this.tonnage_of_ship);
        dest.writeString(this.total_quotation);
        dest.writeString(this.type);
        dest.writeString(this.update_time);
        dest.writeString(this.user_id);
        dest.writeString(this.valid_time);
        dest.writeString(this.website_user_id);
        // The last value written must stay the last value read in both readers, or the final
        // fields would swap values.
        dest.writeString(this.website_user_parent_id);
    }

    /**
     * Reads the same 73 strings in the same order as readFromParcel, for use at construction time
     * by CREATOR; the two must stay identical.
     */
    public GoodsSourceDetailsBean(Parcel in) {
        this.actual_price = in.readString();
        this.advance_ratio = in.readString();
        this.average_price = in.readString();
        this.calculation_method = in.readString();
        this.carrier = in.readString();
        this.cont_number = in.readString();
        this.cont_size = in.readString();
        this.cont_type = in.readString();
        this.create_time = in.readString();
        this.customer_id = in.readString();
        this.customer_name = in.readString();
        this.deliver_backup_mobile = in.readString();
        this.deliver_company_name = in.readString();
        this.deliver_mobile = in.readString();
        this.deliver_name = in.readString();
        this.delivery_time = in.readString();
        this.despatch_backup_mobile = in.readString();
        this.despatch_company_name = in.readString();
        this.despatch_mobile = in.readString();
        this.despatch_name = in.readString();
        this.destination = in.readString();
        this.direction = in.readString();
        this.driver_id = in.readString();
        this.end_port = in.readString();
        this.enterpriseid = in.readString();
        this.expected_price = in.readString();
        this.goods_category = in.readString();
        this.goods_name = in.readString();
        this.goods_number = in.readString();
        this.goods_pack = in.readString();
        this.goods_type = in.readString();
        this.goods_unit = in.readString();
        this.goods_weight = in.readString();
        this.grab_single_time = in.readString();
        this.hotline = in.readString();
        this.id = in.readString();
        this.insurance_service = in.readString();
        this.is_assign_ship_requirement = in.readString();
        this.is_attention = in.readString();
        this.is_prepayment = in.readString();
        this.is_specify_team = in.readString();
        this.is_tax_inclusive = in.readString();
        this.is_their_view = in.readString();
        this.linkman = in.readString();
        this.loading_days = in.readString();
        this.loading_end_time = in.readString();
        this.loading_start_time = in.readString();
        this.low_price = in.readString();
        this.mobile = in.readString();
        this.model = in.readString();
        this.models_for = in.readString();
        this.new_price = in.readString();
        this.order_id = in.readString();
        this.point_of_origin = in.readString();
        this.port = in.readString();
        this.provinces_end = in.readString();
        this.provinces_return_cont = in.readString();
        this.provinces_start = in.readString();
        this.remark = in.readString();
        this.return_cont_place = in.readString();
        this.settle_type = in.readString();
        this.shipper_number = in.readString();
        // The parameter here is named in, so this.source refers to the field without any name
        // clash.
        this.source = in.readString();
        this.status = in.readString();
        this.tall_price = in.readString();
        this.tonnage_of_ship = in.readString();
        this.total_quotation = in.readString();
        this.type = in.readString();
        this.update_time = in.readString();
        this.user_id = in.readString();
        this.valid_time = in.readString();
        this.website_user_id = in.readString();
        // Ends at the 73rd read, matching the final write in writeToParcel.
        this.website_user_parent_id = in.readString();
    }

    /**
     * Android finds this static field by name when rebuilding a bean from a parcel.
     */
    public static final Creator<GoodsSourceDetailsBean> CREATOR = new Creator<GoodsSourceDetailsBean>() {
        @Override
        public GoodsSourceDetailsBean createFromParcel(Parcel source) {
            return new GoodsSourceDetailsBean(source);
        }

        @Override
        public GoodsSourceDetailsBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new GoodsSourceDetailsBean[size];
        }
    };
}
