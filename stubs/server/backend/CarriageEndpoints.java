// Stand-in for the app's backend server: carriage orders and contracts (filled by the carriage work).
package backend;

final class CarriageEndpoints {

    private CarriageEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
