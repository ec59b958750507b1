// Stand-in for the app's backend server: port services, legal consulting and sea offices (filled by the services work).
package backend;

final class ServiceEndpoints {

    private ServiceEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
