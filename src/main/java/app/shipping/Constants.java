package app.shipping;

/**
 * Values shared with the server.
 */
public final class Constants {

    /** The "yes" value of the server's yes/no flags. */
    public static final String defaultFlagOn = "1";

    private Constants() {
    }
}
