/*
 * Serializable tallying upload record: id, job links, submit flag, type and image references for
 * containers, goods, port, ship, signature and weighing.
 */
package app.quamedor.model;

import java.io.Serializable;

public class TallyingUpBean implements Serializable {
    public String id;
    public String containerpic1;
    public String containerpic2;
    public String goods_full_img;
    public String goods_img;
    public String port_img;
    public String ship_img;
    public String sign_img;
    public String weigh_img;
    public String jobid;
    /**
     * Boxed, so both stay null until set rather than defaulting to 0.
     */
    public Integer is_submit;
    public Integer type;
    public String tallying_job_id;

    @Override
    public String toString() {
        // Lists id after the goods images rather than first, and prints an unset string as null
        // inside its quotes.
        return "TallyingUpBean{" +
                "containerpic1='" + containerpic1 + '\'' +
                ", containerpic2='" + containerpic2 + '\'' +
                ", goods_full_img='" + goods_full_img + '\'' +
                ", goods_img='" + goods_img + '\'' +
                ", id='" + id + '\'' +
                ", is_submit=" + is_submit +
                ", type=" + type +
                ", jobid='" + jobid + '\'' +
                ", tallying_job_id='" + tallying_job_id + '\'' +
                ", port_img='" + port_img + '\'' +
                ", ship_img='" + ship_img + '\'' +
                ", sign_img='" + sign_img + '\'' +
                ", weigh_img='" + weigh_img + '\'' +
                '}';
    }
}
