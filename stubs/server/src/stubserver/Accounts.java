package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Accounts of the backend stand-in: GET player_api.php (sign-in) and GET register.php on the
 * service host. Accounts come from data/accounts.tsv and live in memory; a registered account is
 * unpaid. An account is "Active" only while paid up; neither the file (its paid_until is read as
 * ended by the time it is read) nor anything over HTTP pays one, only a test's own call to {@link #pay}.
 */
public final class Accounts {

    static final class Account {
        final String password;
        final long created;
        long paidUntil;

        Account(String password, long created, long paidUntil) {
            this.password = password;
            this.created = created;
            this.paidUntil = paidUntil;
        }
    }

    private static Map<String, Account> accounts;

    private Accounts() {
    }

    private static synchronized Map<String, Account> accounts() throws IOException {
        if (accounts == null) {
            accounts = new LinkedHashMap<>();
            for (String line : Files.readAllLines(StubServer.data("accounts.tsv"), StandardCharsets.UTF_8)) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    String[] f = line.split("\t");
                    // The file may tell of a subscription that has ended, never of one running.
                    long ended = Math.min(Long.parseLong(f[3]), System.currentTimeMillis() / 1000);
                    accounts.put(f[0], new Account(f[1], Long.parseLong(f[2]), ended));
                }
            }
        }
        return accounts;
    }

    /** Pays the account up to the given unix second. For tests only. */
    public static synchronized void pay(String username, long paidUntilSeconds) throws IOException {
        accounts().get(username).paidUntil = paidUntilSeconds;
    }

    static synchronized StubServer.Reply signIn(StubServer.Call call) throws IOException {
        String user = call.query.getOrDefault("username", "");
        Account account = accounts().get(user);
        if (account == null || !account.password.equals(call.query.get("password"))) {
            return StubServer.Reply.json("{\"user_info\":{\"auth\":0,\"status\":\"Refused\","
                + "\"message\":\"Invalid username or password\"}}");
        }
        long now = System.currentTimeMillis() / 1000;
        boolean paid = account.paidUntil > now;
        String status = paid ? "Active" : "Expired";
        String message = paid ? "Welcome " + user
            : account.paidUntil == 0 ? "The account has no subscription yet" : "The subscription has expired";
        return StubServer.Reply.json("{\"user_info\":{\"username\":" + StubServer.quote(user)
            + ",\"auth\":1,\"status\":\"" + status + "\",\"message\":" + StubServer.quote(message)
            + ",\"created_at\":\"" + account.created + "\",\"exp_date\":\"" + account.paidUntil
            + "\",\"is_trial\":\"0\",\"max_connections\":\"1\",\"active_cons\":\"0\"},"
            + "\"server_info\":{\"url\":" + StubServer.quote(call.host) + ",\"port\":\"25461\","
            + "\"server_protocol\":\"http\",\"timezone\":\"America/Sao_Paulo\",\"timestamp_now\":" + now + "}}");
    }

    static synchronized StubServer.Reply register(StubServer.Call call) throws IOException {
        String user = call.query.getOrDefault("username", "");
        String password = call.query.getOrDefault("password", "");
        String error = user.isEmpty() || password.isEmpty() ? "Username and password are required"
            : accounts().containsKey(user) ? "The username is taken" : null;
        if (error == null) {
            accounts().put(user, new Account(password, System.currentTimeMillis() / 1000, 0));
        }
        return StubServer.Reply.json("{\"result\":" + (error == null) + ",\"msg\":"
            + StubServer.quote(error == null ? "Account " + user + " created; it is active once paid" : error) + "}");
    }
}
