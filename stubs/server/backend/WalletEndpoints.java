// Stand-in for the app's backend server: wallet, withdrawals, payment accounts and ships (filled by the account work).
package backend;

final class WalletEndpoints {

    private WalletEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
