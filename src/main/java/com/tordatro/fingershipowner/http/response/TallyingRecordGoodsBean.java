/*
 * Describes one goods line inside a tallying record: a container picture reference plus a count,
 * two weights, a packing flag and a damage degree, all of which may be null. It is parceled
 * through CREATOR whenever TallyingRecordBean writes or reads its details list. The numeric fields
 * are boxed and go through writeValue/readValue, which store a type tag before each value, so a
 * missing number comes back as null instead of 0.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

public class TallyingRecordGoodsBean implements Parcelable {

    private String container_pic;
    private Integer goods_number;
    private Double goods_weight;
    /**
     * An Integer rather than a boolean; the code defines no allowed values for it.
     */
    private Integer is_pack_complete;
    private Double weighing_weight;
    private Integer goods_damage_degree;

    public TallyingRecordGoodsBean() {
    }

    public String getContainerPic() {
        return this.container_pic;
    }

    public void setContainerPic(String container_pic) {
        this.container_pic = container_pic;
    }

    public Integer getGoodsDamageDegree() {
        return this.goods_damage_degree;
    }

    public void setGoodsDamageDegree(Integer goods_damage_degree) {
        this.goods_damage_degree = goods_damage_degree;
    }

    public Integer getGoodsNumber() {
        return this.goods_number;
    }

    public void setGoodsNumber(Integer goods_number) {
        this.goods_number = goods_number;
    }

    public Double getGoodsWeight() {
        return this.goods_weight;
    }

    public void setGoodsWeight(Double goods_weight) {
        this.goods_weight = goods_weight;
    }

    public Integer getIsPackComplete() {
        return this.is_pack_complete;
    }

    public void setIsPackComplete(Integer is_pack_complete) {
        this.is_pack_complete = is_pack_complete;
    }

    public Double getWeighingWeight() {
        return this.weighing_weight;
    }

    public void setWeighingWeight(Double weighing_weight) {
        this.weighing_weight = weighing_weight;
    }

    /**
     * Does the same work as the Parcel constructor but on an existing instance. Its read order
     * must match writeToParcel field by field.
     */
    public void readFromParcel(Parcel source) {
        this.container_pic = source.readString();
        // readValue reads the type tag that writeValue wrote, so a null on the writing side comes
        // back as null. The class loader is passed along but is not needed for boxed numbers.
        this.goods_number = (Integer) source.readValue(Integer.class.getClassLoader());
        this.goods_weight = (Double) source.readValue(Double.class.getClassLoader());
        this.is_pack_complete = (Integer) source.readValue(Integer.class.getClassLoader());
        this.weighing_weight = (Double) source.readValue(Double.class.getClassLoader());
        this.goods_damage_degree = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.container_pic);
        dest.writeValue(this.goods_number);
        dest.writeValue(this.goods_weight);
        dest.writeValue(this.is_pack_complete);
        dest.writeValue(this.weighing_weight);
        dest.writeValue(this.goods_damage_degree);
    }

    public TallyingRecordGoodsBean(Parcel in) {
        this.container_pic = in.readString();
        this.goods_number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.goods_weight = (Double) in.readValue(Double.class.getClassLoader());
        this.is_pack_complete = (Integer) in.readValue(Integer.class.getClassLoader());
        this.weighing_weight = (Double) in.readValue(Double.class.getClassLoader());
        this.goods_damage_degree = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * TallyingRecordBean uses this CREATOR to build its details list, so renaming or removing it
     * would break that bean's parceling as well.
     */
    public static final Creator<TallyingRecordGoodsBean> CREATOR = new Creator<TallyingRecordGoodsBean>() {
        @Override
        public TallyingRecordGoodsBean createFromParcel(Parcel source) {
            return new TallyingRecordGoodsBean(source);
        }

        @Override
        public TallyingRecordGoodsBean[] newArray(int size) {
            return new TallyingRecordGoodsBean[size];
        }
    };


}
