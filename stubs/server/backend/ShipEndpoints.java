// Stand-in for the app's backend server: ship deals and seaman offers (filled by the services work).
package backend;

final class ShipEndpoints {

    private ShipEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
