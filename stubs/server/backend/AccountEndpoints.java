// Stand-in for the app's backend server: sign-up, passwords, profile and audit data (filled by the account work).
package backend;

final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
    }
}
