// Stand-in for the app's backend server: live rooms and replays (filled by the live work).
package backend;

final class LiveEndpoints {

    private LiveEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
