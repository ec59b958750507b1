/*
 * Holds one job record (ids, cargo, ports, times, status codes, and two nested lists of request
 * and job items) plus a UI fold flag, and carries it between Android components as a Parcelable.
 * writeToParcel, the Parcel constructor and readFromParcel all walk the fields in one fixed order,
 * and that shared order is the whole wire format. Strings and ints are written directly. isFold is
 * written as a byte, the nullable create_date through writeValue, and the two lists as typed lists
 * rebuilt by their element CREATORs. toString dumps every field in that same order for logging.
 */
package com.tordatro.fingershipowner.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.tordatro.fingershipowner.ui.model.RequestTypeBean;
import com.tordatro.fingershipowner.ui.model.WorkTypeStatusBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WorkListBean implements Parcelable {
    /**
     * Identifier fields are kept as plain strings and copied through the parcel verbatim; nothing
     * in this class parses or validates them.
     */
    private String id;
    private String avatar_path; //图片路径
    private String job_id;
    private String tally_id;

    /**
     * These three start as empty strings, unlike the other strings, which start as null.
     */
    private String goods_name = "";   //货物名称
    private String goods_weight = "";    //货物重量（吨位）
    private String remark = "";
    private String enterprise_name; //单位名称
    /**
     * etd and eta are primitive longs, so an unset value reads as 0, never null.
     */
    private long etd;
    private long eta;
    private String billno;  //提单号
    /**
     * Boxed so it can be null, which is why it travels through writeValue/readValue rather than
     * writeLong/readLong, which cannot carry a null.
     */
    private Long create_date;//绑定时间
    //船舶信息
    private String ship_date_id;//理货见证编号
    private String end_port; //到达港
    private String start_port;//装港
    private int is_all_process; //0 未作业完成，1作业完成，2特殊作业
    private long assigntime; //分派时间
    private int is_broadcast;
    private int istally;
    private String mainjobcode;
    private String mmsi;
    private int ship_length;//船舶长度
    private int status;//状态/阶段
    private String transport;//船名
    private int exception_number; //异常数量
    private int worktype; //申请工作类型
    private int rownum_;
    /**
     * Either list may be null; after a parcel round trip each comes back as a new ArrayList built
     * by its element type's CREATOR, or as null if null was written.
     */
    private List<RequestTypeBean> request_list; //工作类型
    //特殊业务
    private List<WorkTypeStatusBean> tallying_job_list;
    /**
     * Starts as true and is parceled as a single byte, so a copy rebuilt from a parcel keeps
     * whatever state the original had when it was written.
     */
    private boolean isFold = true; //展开收起

    /**
     * Leaves every field at its default: null strings and lists, zero numbers, empty strings for
     * goods_name, goods_weight and remark, and isFold true.
     */
    public WorkListBean() {

    }

    public String getJobId() {
        return job_id;
    }

    public String getMainjobcode() {
        return mainjobcode;
    }

    public String getMmsi() {
        return mmsi;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this bean
     * and anything later written to a parcel.
     */
    public List<RequestTypeBean> getRequestList() {
        return request_list;
    }

    public int getRownum_() {
        return rownum_;
    }

    public String getShipDateId() {
        return ship_date_id;
    }

    public int getShipLength() {
        return ship_length;
    }

    public String getStartPort() {
        return start_port;
    }

    public int getStatus() {
        return status;
    }

    public String getTallyId() {
        return tally_id;
    }

    public List<WorkTypeStatusBean> getTallyingJobList() {
        return tallying_job_list;
    }

    public String getTransport() {
        return transport;
    }

    public int getWorktype() {
        return worktype;
    }

    public boolean isFold() {
        return isFold;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; every field here is a string, a number, a
        // boxed Long or a parcelable list.
        return 0;
    }

    /**
     * Refills this existing instance, reading in exactly the order writeToParcel writes and the
     * Parcel constructor reads; if the three orders drift apart, values land in the wrong fields
     * or reads run past the data.
     */
    public void readFromParcel(Parcel source) {
        this.assigntime = source.readLong();
        this.end_port = source.readString();
        this.enterprise_name = source.readString();
        this.eta = source.readLong();
        this.etd = source.readLong();
        this.id = source.readString();
        this.is_all_process = source.readInt();
        this.is_broadcast = source.readInt();
        this.istally = source.readInt();
        this.exception_number = source.readInt();
        this.mainjobcode = source.readString();
        this.mmsi = source.readString();
        this.billno = source.readString();
        this.rownum_ = source.readInt();
        this.ship_date_id = source.readString();
        this.ship_length = source.readInt();
        this.start_port = source.readString();
        this.status = source.readInt();
        this.transport = source.readString();
        this.worktype = source.readInt();
        this.avatar_path = source.readString();
        this.goods_name = source.readString();
        this.goods_weight = source.readString();
        this.remark = source.readString();
        // isFold went out as byte 1 or 0, so any nonzero byte reads back as true.
        this.isFold = source.readByte() != 0;
        this.tally_id = source.readString();
        // A null list written by writeTypedList (size -1) comes back as null here, not as an empty
        // list.
        this.request_list = source.createTypedArrayList(RequestTypeBean.CREATOR);
        this.job_id = source.readString();
        // readValue yields null when null was written, hence the cast to the boxed Long instead of
        // unboxing to long.
        this.create_date = (Long) source.readValue(Long.class.getClassLoader());
        this.tallying_job_list = source.createTypedArrayList(WorkTypeStatusBean.CREATOR);
    }

    public void setAssigntime(long assigntime) {
        this.assigntime = assigntime;
    }

    public void setAvatarPath(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public void setCreateDate(Long create_date) {
        this.create_date = create_date;
    }

    public void setEndPort(String end_port) {
        this.end_port = end_port;
    }

    public void setEnterpriseName(String enterprise_name) {
        this.enterprise_name = enterprise_name;
    }

    public void setEta(long eta) {
        this.eta = eta;
    }

    public void setEtd(long etd) {
        this.etd = etd;
    }

    public void setExceptionNumber(int exception_number) {
        this.exception_number = exception_number;
    }

    /**
     * Only changes the field; no listener is notified.
     */
    public void setFold(boolean fold) {
        isFold = fold;
    }

    public long getAssigntime() {
        return assigntime;
    }

    public void setGoodsName(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getAvatarPath() {
        return avatar_path;
    }

    public void setGoodsWeight(String goods_weight) {
        this.goods_weight = goods_weight;
    }

    public String getBillno() {
        return billno;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * May return null when no date was set or a null was parceled.
     */
    public Long getCreateDate() {
        return create_date;
    }

    public void setIsAllProcess(int is_all_process) {
        this.is_all_process = is_all_process;
    }

    public void setIsBroadcast(int is_broadcast) {
        this.is_broadcast = is_broadcast;
    }

    public void setIstally(int istally) {
        this.istally = istally;
    }

    public String getEndPort() {
        return end_port;
    }

    public void setJobId(String job_id) {
        this.job_id = job_id;
    }

    public String getEnterpriseName() {
        return enterprise_name;
    }

    public void setMainjobcode(String mainjobcode) {
        this.mainjobcode = mainjobcode;
    }

    public long getEta() {
        return eta;
    }

    public void setMmsi(String mmsi) {
        this.mmsi = mmsi;
    }

    public long getEtd() {
        return etd;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getExceptionNumber() {
        return exception_number;
    }

    public void setRequestList(List<RequestTypeBean> request_list) {
        this.request_list = request_list;
    }

    public void setRownum_(int rownum_) {
        this.rownum_ = rownum_;
    }

    public void setShipDateId(String ship_date_id) {
        this.ship_date_id = ship_date_id;
    }

    public String getGoodsName() {
        return goods_name;
    }

    public void setShipLength(int ship_length) {
        this.ship_length = ship_length;
    }

    public String getGoodsWeight() {
        return goods_weight;
    }

    public void setStartPort(String start_port) {
        this.start_port = start_port;
    }

    public String getId() {
        return id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsAllProcess() {
        return is_all_process;
    }

    public void setTallyId(String tally_id) {
        this.tally_id = tally_id;
    }

    public void setTallyingJobList(List<WorkTypeStatusBean> tallying_job_list) {
        this.tallying_job_list = tallying_job_list;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setWorktype(int worktype) {
        this.worktype = worktype;
    }

    @NotNull
    @Override
    public String toString() {
        // Prints every field in the parcel order, quoting strings but not numbers, and prints the
        // lists through their elements' own toString.
        return "WorkListBean{" +
                "assigntime=" + assigntime +
                ", end_port='" + end_port + '\'' +
                ", enterprise_name='" + enterprise_name + '\'' +
                ", eta=" + eta +
                ", etd=" + etd +
                ", id='" + id + '\'' +
                ", is_all_process=" + is_all_process +
                ", is_broadcast=" + is_broadcast +
                ", istally=" + istally +
                ", exception_number=" + exception_number +
                ", mainjobcode='" + mainjobcode + '\'' +
                ", mmsi='" + mmsi + '\'' +
                ", billno='" + billno + '\'' +
                ", rownum_=" + rownum_ +
                ", ship_date_id='" + ship_date_id + '\'' +
                ", ship_length=" + ship_length +
                ", start_port='" + start_port + '\'' +
                ", status=" + status +
                ", transport='" + transport + '\'' +
                ", worktype=" + worktype +
                ", avatar_path='" + avatar_path + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", goods_weight='" + goods_weight + '\'' +
                ", remark='" + remark + '\'' +
                ", isFold=" + isFold +
                ", tally_id='" + tally_id + '\'' +
                ", request_list=" + request_list +
                ", job_id='" + job_id + '\'' +
                ", create_date=" + create_date +
                ", tallying_job_list=" + tallying_job_list +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format: adding or moving a field needs the same change in
        // the Parcel constructor and in readFromParcel. The flags argument is not consulted.
        dest.writeLong(this.assigntime);
        dest.writeString(this.end_port);
        dest.writeString(this.enterprise_name);
        dest.writeLong(this.eta);
        dest.writeLong(this.etd);
        dest.writeString(this.id);
        dest.writeInt(this.is_all_process);
        dest.writeInt(this.is_broadcast);
        dest.writeInt(this.istally);
        dest.writeInt(this.exception_number);
        dest.writeString(this.mainjobcode);
        dest.writeString(this.mmsi);
        dest.writeString(this.billno);
        dest.writeInt(this.rownum_);
        dest.writeString(this.ship_date_id);
        dest.writeInt(this.ship_length);
        dest.writeString(this.start_port);
        dest.writeInt(this.status);
        dest.writeString(this.transport);
        dest.writeInt(this.worktype);
        dest.writeString(this.avatar_path);
        dest.writeString(this.goods_name);
        dest.writeString(this.goods_weight);
        dest.writeString(this.remark);
        // Encoded as byte 1 or 0 to match the readByte() != 0 test on the read side.
        dest.writeByte(this.isFold ? (byte) 1 : (byte) 0);
        dest.writeString(this.tally_id);
        // writeTypedList writes -1 for a null list, otherwise the size followed by each element's
        // own writeToParcel output.
        dest.writeTypedList(this.request_list);
        dest.writeString(this.job_id);
        // writeValue tags the value with its type, which keeps a null create_date distinct from a
        // real time.
        dest.writeValue(this.create_date);
        dest.writeTypedList(this.tallying_job_list);
    }

    public int getIsBroadcast() {
        return is_broadcast;
    }

    public int getIstally() {
        return istally;
    }

    /**
     * Called by CREATOR; reads the same fields in the same order as readFromParcel.
     */
    public WorkListBean(Parcel in) {
        this.isFold = true;
        this.assigntime = in.readLong();
        this.end_port = in.readString();
        this.enterprise_name = in.readString();
        this.eta = in.readLong();
        this.etd = in.readLong();
        this.id = in.readString();
        this.is_all_process = in.readInt();
        this.is_broadcast = in.readInt();
        this.istally = in.readInt();
        this.exception_number = in.readInt();
        this.mainjobcode = in.readString();
        this.mmsi = in.readString();
        this.billno = in.readString();
        this.rownum_ = in.readInt();
        this.ship_date_id = in.readString();
        this.ship_length = in.readInt();
        this.start_port = in.readString();
        this.status = in.readInt();
        this.transport = in.readString();
        this.worktype = in.readInt();
        this.avatar_path = in.readString();
        this.goods_name = in.readString();
        this.goods_weight = in.readString();
        this.remark = in.readString();
        this.isFold = in.readByte() != 0;
        this.tally_id = in.readString();
        this.request_list = in.createTypedArrayList(RequestTypeBean.CREATOR);
        this.job_id = in.readString();
        this.create_date = (Long) in.readValue(Long.class.getClassLoader());
        this.tallying_job_list = in.createTypedArrayList(WorkTypeStatusBean.CREATOR);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a parcel; newArray only allocates
     * an empty array of the requested size.
     */
    public static final Creator<WorkListBean> CREATOR = new Creator<WorkListBean>() {
        @Override
        public WorkListBean createFromParcel(Parcel source) {
            return new WorkListBean(source);
        }

        @Override
        public WorkListBean[] newArray(int size) {
            return new WorkListBean[size];
        }
    };
}
