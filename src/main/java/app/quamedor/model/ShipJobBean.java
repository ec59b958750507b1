/*
 * Wraps a single job identifier, kept as a string.
 */
package app.quamedor.model;

public class ShipJobBean  {

    public String job_id;

}
