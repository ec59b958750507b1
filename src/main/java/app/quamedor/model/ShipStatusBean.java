/*
 * Serializable record of a ship's reported state, with position, coordinates, port, heading,
 * image, time and remarks all held as strings.
 */
package app.quamedor.model;

import java.io.Serializable;

public class ShipStatusBean implements Serializable {

    public String dynamic_img;
    public String dynamic_time;
    public String condition;
    public String remark;
    public String ship_position;
    public String now_port;
    public String longitude;
    public String latitude;
    public String air_north_time;
    public String direction;

    public String ship_date_id;
    public String dynamic;
    public String address;
}
