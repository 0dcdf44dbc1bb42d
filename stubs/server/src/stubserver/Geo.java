package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The geo look-up of the backend stand-in: GET http://ip-api.com/json/[address] answers with the
 * first row of data/geo.tsv whose address range holds the address (the caller's when none is
 * given).
 */
final class Geo {

    private Geo() {
    }

    static StubServer.Reply lookup(StubServer.Call call) throws IOException {
        String address = call.path.length() > "/json/".length() ? call.path.substring("/json/".length()) : call.clientAddress;
        long ip = toLong(address);
        for (String line : Files.readAllLines(StubServer.data("geo.tsv"), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", -1);
            String[] cidr = f[0].split("/");
            int bits = Integer.parseInt(cidr[1]);
            long mask = bits == 0 ? 0 : (0xFFFFFFFFL << (32 - bits)) & 0xFFFFFFFFL;
            if ((ip & mask) == (toLong(cidr[0]) & mask)) {
                return StubServer.Reply.json("{\"status\":\"success\",\"country\":" + StubServer.quote(f[1])
                    + ",\"city\":" + StubServer.quote(f[2]) + ",\"isp\":" + StubServer.quote(f[3])
                    + ",\"org\":" + StubServer.quote(f[4]) + ",\"query\":" + StubServer.quote(address) + "}");
            }
        }
        return StubServer.Reply.json("{\"status\":\"fail\",\"query\":" + StubServer.quote(address) + "}");
    }

    private static long toLong(String address) {
        String[] p = address.split("\\.");
        if (p.length != 4) {
            return 0;
        }
        long v = 0;
        for (String part : p) {
            v = (v << 8) | Integer.parseInt(part);
        }
        return v;
    }
}
