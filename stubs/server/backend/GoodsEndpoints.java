// Stand-in for the app's backend server: goods sources, quotes and orders (filled by the goods work).
package backend;

final class GoodsEndpoints {

    private GoodsEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
