/*
 * Serializable goods tally upload: a container picture plus count, weight, packing, weighed weight
 * and damage values.
 */
package app.quamedor.model;

import java.io.Serializable;

public class TallyingGoodsUpBean implements Serializable {

    public String container_pic = "";
    /**
     * The numeric fields are boxed and start at null, so an unset value stays distinct from zero;
     * toString prints unset ones as null.
     */
    public Integer goods_number = null;
    public Double goods_weight = null;
    public Integer is_pack_complete = null;
    public Double weighing_weight = null;
    public Integer goods_damage_degree = null;

    @Override
    public String toString() {
        return "TallyingGoodsUpBean{" +
                "container_pic='" + container_pic + '\'' +
                ", goods_number=" + goods_number +
                ", goods_weight=" + goods_weight +
                ", is_pack_complete=" + is_pack_complete +
                ", weighing_weight=" + weighing_weight +
                ", goods_damage_degree=" + goods_damage_degree +
                '}';
    }
}
