/*
 * Holds one shipping exception report as strings: category, type, image, remark, job, address and
 * time.
 */
package app.quamedor.model;

import android.os.Parcel;

import java.io.Serializable;

public class ShipExceptionInfo implements Serializable {

    public String exception_category;
    public String exception_type;
    public String exception_img;
    public String remark;
    public String job_id;
    public String address;
    public String exception_time;

    public ShipExceptionInfo() {
    }

    /**
     * Reads the seven strings in this exact order, so whatever writes the parcel must use the same
     * order or the values shift into the wrong fields.
     */
    public ShipExceptionInfo(Parcel in) {
        exception_category = in.readString();
        exception_type = in.readString();
        exception_img = in.readString();
        remark = in.readString();
        job_id = in.readString();
        address = in.readString();
        exception_time = in.readString();
    }
}
