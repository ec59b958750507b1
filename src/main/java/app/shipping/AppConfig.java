package app.shipping;

/**
 * Build-time settings. The server address comes from the system property app.server.url, which
 * the start command and the tests set to the backend on this machine.
 */
public final class AppConfig {

    private AppConfig() {
    }

    public static String getServerUrl() {
        return System.getProperty("app.server.url", "http://localhost:8080/");
    }

    public static String getPackageName() {
        return "com.tordatro.fingershipowner";
    }

    public static boolean isDebug() {
        return Boolean.getBoolean("app.debug");
    }
}
