/*
 * Holds eight photo address strings, each of which may list several addresses separated by ';',
 * plus a photo type, a job id and a completion flag. Most Url setters store both the raw string
 * and, through parsePhotoList, a matching list of PhotoBean items, so the List fields follow the
 * strings only when those setters are used rather than direct field writes. Only the strings,
 * photoType, jobId and isComplete go into a Parcel. A copy rebuilt through CREATOR has null lists
 * until a Url setter runs.
 */
package com.tordatro.fingershipowner.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import dev.utils.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 各照片地址字段 多个时用;隔开
 */
public class TallyingPhotoBean implements Parcelable {
    
    /**
     * Raw address strings as received; a value with several addresses keeps its ';' separators.
     */
    public String goodsPhotoUrl;
    public String goodsFullPhotoUrl;
    public String otherPhotoUrl;
    public String shipPhotoUrl;
    public String portPhotoUrl;
    public String other2PhotoUrl;
    public String signPhotoUrl;
    /**
     * 过磅单
     */
    public String weighPhotoUrl;
    /**
     * photoType and jobId have no setters; being public, they are written directly and carried
     * through the Parcel as an int and a String.
     */
    public int photoType;
    public String jobId;
    
    /**
     * 已解析 过，所有照片
     */
    public List<PhotoBean> goodsPhotoList;
    public List<PhotoBean> goodsFullPhotoList;
    public List<PhotoBean> otherPhotoList;
    public List<PhotoBean> shipPhotoList;
    public List<PhotoBean> portPhotoList;
    public List<PhotoBean> other2PhotoList;
    public List<PhotoBean> signPhotoList;
    public List<PhotoBean> weighPhotoList;
    /**
     * 是否 任务都完成了
     */
    public boolean isComplete = false;
    
    public TallyingPhotoBean() {
    }
    
    /**
     * Returns null, not an empty list, when StringUtils.isEmpty reports the input empty. Otherwise
     * it splits the input on ';' and wraps each piece, in order, in a new PhotoBean, so
     * "a.jpg;b.jpg" gives two beans with those addresses.
     */
    private List<PhotoBean> parsePhotoList(String photoUrls) {
        if (StringUtils.isEmpty(photoUrls)) {
            return null;
        }
        List<PhotoBean> resultList = new ArrayList<>();
        String[] photoUrlArray = StringUtils.split(photoUrls, ";");
        for (int i = 0; i < photoUrlArray.length; i++) {
            // Only setPhotoUrl is called on each new bean.
            PhotoBean bean = new PhotoBean();
            bean.setPhotoUrl(photoUrlArray[i]);
            resultList.add(bean);
        }
        return resultList;
    }
    
    
    /**
     * The getters return the stored list itself, so a caller that edits it changes this bean's
     * state.
     */
    public List<PhotoBean> getWeighPhotoList() {
        return weighPhotoList;
    }
    
    public String getWeighPhotoUrl() {
        return weighPhotoUrl;
    }
    
    /**
     * Refills this instance from a parcel in writeToParcel's order. The List fields are left
     * untouched, so they keep whatever they held before rather than matching the new strings.
     */
    public void readFromParcel(Parcel source) {
        goodsPhotoUrl = source.readString();
        goodsFullPhotoUrl = source.readString();
        otherPhotoUrl = source.readString();
        shipPhotoUrl = source.readString();
        portPhotoUrl = source.readString();
        other2PhotoUrl = source.readString();
        signPhotoUrl = source.readString();
        weighPhotoUrl = source.readString();
        photoType = source.readInt();
        jobId = source.readString();
        // The flag travels as a byte, and any nonzero value reads back as true.
        isComplete = source.readByte() != 0;
    }
    
    public void setGoodsFullPhotoList(List<PhotoBean> goodsFullPhotoList) {
        this.goodsFullPhotoList = goodsFullPhotoList;
    }
    
    /**
     * Replaces both the string and its parsed list. A string that StringUtils.isEmpty treats as
     * empty sets the list to null.
     */
    public void setGoodsFullPhotoUrl(String goodsFullPhotoUrl) {
        this.goodsFullPhotoUrl = goodsFullPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(goodsFullPhotoUrl);
        setGoodsFullPhotoList(resultList);
    }
    
    public void setGoodsPhotoList(List<PhotoBean> goodsPhotoList) {
        this.goodsPhotoList = goodsPhotoList;
    }
    
    public void setGoodsPhotoUrl(String goodsPhotoUrl) {
        this.goodsPhotoUrl = goodsPhotoUrl;
        if (portPhotoList == null) {
            setGoodsPhotoList(parsePhotoList(goodsPhotoUrl));
        }
    }
    
    public void setOther2PhotoList(List<PhotoBean> other2PhotoList) {
        this.other2PhotoList = other2PhotoList;
    }
    
    public void setOther2PhotoUrl(String other2PhotoUrl) {
        this.other2PhotoUrl = other2PhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(other2PhotoUrl);
        setOther2PhotoList(resultList);
    }
    
    public void setOtherPhotoList(List<PhotoBean> otherPhotoList) {
        this.otherPhotoList = otherPhotoList;
    }
    
    public void setOtherPhotoUrl(String otherPhotoUrl) {
        this.otherPhotoUrl = otherPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(otherPhotoUrl);
        setOtherPhotoList(resultList);
    }
    
    public void setPortPhotoList(List<PhotoBean> portPhotoList) {
        this.portPhotoList = portPhotoList;
    }
    
    public void setPortPhotoUrl(String portPhotoUrl) {
        this.portPhotoUrl = portPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(portPhotoUrl);
        setPortPhotoList(resultList);
    }
    
    public void setShipPhotoList(List<PhotoBean> shipPhotoList) {
        this.shipPhotoList = shipPhotoList;
    }
    
    public void setShipPhotoUrl(String shipPhotoUrl) {
        this.shipPhotoUrl = shipPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(shipPhotoUrl);
        setShipPhotoList(resultList);
    }
    
    public void setSignPhotoList(List<PhotoBean> signPhotoList) {
        this.signPhotoList = signPhotoList;
    }
    
    public void setSignPhotoUrl(String signPhotoUrl) {
        this.signPhotoUrl = signPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(signPhotoUrl);
        setSignPhotoList(resultList);
    }
    
    public void setWeighPhotoList(List<PhotoBean> weighPhotoList) {
        this.weighPhotoList = weighPhotoList;
    }
    
    public void setWeighPhotoUrl(String weighPhotoUrl) {
        this.weighPhotoUrl = weighPhotoUrl;
        List<PhotoBean> resultList = parsePhotoList(weighPhotoUrl);
        setWeighPhotoList(resultList);
    }
    
    public List<PhotoBean> getGoodsFullPhotoList() {
        return goodsFullPhotoList;
    }
    
    public String getGoodsFullPhotoUrl() {
        return goodsFullPhotoUrl;
    }
    
    public List<PhotoBean> getGoodsPhotoList() {
        return goodsPhotoList;
    }
    
    public String getGoodsPhotoUrl() {
        return goodsPhotoUrl;
    }
    
    public List<PhotoBean> getOther2PhotoList() {
        return other2PhotoList;
    }
    
    public String getOther2PhotoUrl() {
        return other2PhotoUrl;
    }
    
    public List<PhotoBean> getOtherPhotoList() {
        return otherPhotoList;
    }
    
    public String getOtherPhotoUrl() {
        return otherPhotoUrl;
    }
    
    public List<PhotoBean> getPortPhotoList() {
        return portPhotoList;
    }
    
    public String getPortPhotoUrl() {
        return portPhotoUrl;
    }
    
    public List<PhotoBean> getShipPhotoList() {
        return shipPhotoList;
    }
    
    public String getShipPhotoUrl() {
        return shipPhotoUrl;
    }
    
    public List<PhotoBean> getSignPhotoList() {
        return signPhotoList;
    }
    
    /**
     * Writes only the string fields, photoType, jobId and isComplete (as 1 or 0). The eight
     * PhotoBean lists are not written, so they are null in a copy made by the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsPhotoUrl);
        dest.writeString(this.goodsFullPhotoUrl);
        dest.writeString(this.otherPhotoUrl);
        dest.writeString(this.shipPhotoUrl);
        dest.writeString(this.portPhotoUrl);
        dest.writeString(this.other2PhotoUrl);
        dest.writeString(this.signPhotoUrl);
        dest.writeString(this.weighPhotoUrl);
        dest.writeInt(this.photoType);
        dest.writeString(this.jobId);
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
    }
    
    public String getSignPhotoUrl() {
        return signPhotoUrl;
    }
    
    /**
     * Used by CREATOR. It assigns the strings directly instead of through the Url setters, so no
     * list is parsed and every List field stays null.
     */
    public TallyingPhotoBean(Parcel in) {
        this.goodsPhotoUrl = in.readString();
        this.goodsFullPhotoUrl = in.readString();
        this.otherPhotoUrl = in.readString();
        this.shipPhotoUrl = in.readString();
        this.portPhotoUrl = in.readString();
        this.other2PhotoUrl = in.readString();
        this.signPhotoUrl = in.readString();
        this.weighPhotoUrl = in.readString();
        this.photoType = in.readInt();
        this.jobId = in.readString();
        this.isComplete = in.readByte() != 0;
    }
    
    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }
    
    /**
     * Android looks up this static creator when turning a Parcel back into this bean.
     */
    public static final Creator<TallyingPhotoBean> CREATOR = new Creator<TallyingPhotoBean>() {
        @Override
        public TallyingPhotoBean createFromParcel(Parcel source) {
            return new TallyingPhotoBean(source);
        }
        
        @Override
        public TallyingPhotoBean[] newArray(int size) {
            return new TallyingPhotoBean[size];
        }
    };
}
