package stubserver;

import java.io.IOException;
import java.nio.file.Files;

/**
 * The DNS-override list of the backend stand-in: GET http://203.0.113.10/?uid=…&sid=dns.json
 * (and on 203.0.113.11) answers with data/dns.json, host names and the addresses that replace
 * them; every other sid on those hosts is a stream as on any other host.
 */
final class Dns {

    private Dns() {
    }

    static StubServer.Reply list(StubServer.Call call) throws IOException {
        if ("dns.json".equals(call.query.get("sid"))) {
            return StubServer.Reply.json(Files.readString(StubServer.data("dns.json")));
        }
        return VodPlay.stream(call);
    }
}
