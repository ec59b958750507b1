// Stand-in for the app's backend server: tallying jobs, ship dynamics and exceptions (filled by the works work).
package backend;

final class WorkEndpoints {

    private WorkEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
