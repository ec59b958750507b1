// Stand-in for the app's backend server: tallying records and uploads of works (filled by the tallying work).
package backend;

final class TallyingEndpoints {

    private TallyingEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
