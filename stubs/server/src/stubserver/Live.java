package stubserver;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live TV stand-in, from data/live_category.json (the live categories of the box named by "box";
 * the "ChannelList" item lists every channel sid):
 * - GET http://stream.example:8088/&lt;uid&gt;/&lt;url-encoded sid&gt; (the stream the proxy and the
 *   direct live URL read): MPEG-TS null packets for a listed sid, 404 otherwise;
 * - GET http://main-server.example:8099/brlogo/&lt;name&gt;.png: a 16x16 PNG in a colour taken from the
 *   name, for a name made from a listed sid ("BR: "/"AR: " removed, spaces as "_"), 404 otherwise;
 * - GET http://category.example:8099/category/&lt;box&gt;: the category list itself for the data's box,
 *   404 for any other box.
 */
final class Live {

    private Live() {
    }

    static StubServer.Reply category(StubServer.Call call) throws IOException {
        String json = new String(Files.readAllBytes(StubServer.data("live_category.json")), StandardCharsets.UTF_8);
        Matcher box = Pattern.compile("\"box\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        if (!box.find() || !box.group(1).equals(call.path.substring("/category/".length()))) {
            return StubServer.Reply.notFound();
        }
        return StubServer.Reply.json(json);
    }

    static StubServer.Reply stream(StubServer.Call call) throws IOException {
        String[] parts = call.path.split("/");
        if (parts.length != 3 || parts[1].isEmpty()) {
            return StubServer.Reply.notFound();
        }
        String sid = URLDecoder.decode(parts[2], StandardCharsets.UTF_8);
        if (!sids().contains(sid)) {
            return StubServer.Reply.notFound();
        }
        return StubServer.stream("", 32);
    }

    static StubServer.Reply logo(StubServer.Call call) throws IOException {
        String file = call.path.substring("/brlogo/".length());
        if (!file.endsWith(".png")) {
            return StubServer.Reply.notFound();
        }
        String name = URLDecoder.decode(file.substring(0, file.length() - 4), StandardCharsets.UTF_8);
        for (String sid : sids()) {
            if (sid.replace("BR: ", "").replace("AR: ", "").replaceAll(" ", "_").equals(name)) {
                return StubServer.png(16, 16, name.hashCode());
            }
        }
        return StubServer.Reply.notFound();
    }

    /** The sids of the "ChannelList" item. */
    static List<String> sids() throws IOException {
        String json = new String(Files.readAllBytes(StubServer.data("live_category.json")), StandardCharsets.UTF_8);
        List<String> sids = new ArrayList<>();
        Matcher item = Pattern.compile("\"name\"\\s*:\\s*\"ChannelList\"\\s*,\\s*\"subcategory\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        if (item.find()) {
            Matcher s = Pattern.compile("\"([^\"]*)\"").matcher(item.group(1));
            while (s.find()) {
                sids.add(s.group(1));
            }
        }
        return sids;
    }
}
