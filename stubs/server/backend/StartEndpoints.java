// Stand-in for the app's backend server: version, home page news and banners, device token (filled by the start work).
package backend;

final class StartEndpoints {

    private StartEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
