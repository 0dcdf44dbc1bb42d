package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * Program details and playback of the backend stand-in (stubs/, not part of the app), on the
 * catalogue data/vod_catalogue.json that Vod serves:
 * - POST /index.php/movie/S905x/relate {category, md5}: a program page whose first object is the
 *   program and whose further objects are related programs of the given category (same classify
 *   first), with the playback hosts in "ips". An unknown md5 gives no objects.
 * - GET http://&lt;playback host&gt;/?uid=..&amp;sid=&lt;playCode&gt;.ts: a small byte stream for a known play
 *   code ("&lt;md5&gt;-&lt;episode&gt;"), 404 for any other code or host. The stream starts with the line
 *   "STANDIN duration=&lt;ms&gt; audio=&lt;languages&gt;" that the ijkplayer stand-in reads (a film runs
 *   90 min, a series episode 45 min; Brazilian programs have Portuguese audio, others their
 *   original English track and a Portuguese one), then MPEG-TS null packets.
 */
final class VodPlay {

    private static final int RELATED = 10;

    private VodPlay() {
    }

    static StubServer.Reply relate(StubServer.Call call) throws IOException {
        Map<String, Object> record = Vod.record(call);
        List<Map<String, Object>> programs = Vod.programs(null);
        Map<String, Object> program = null;
        for (Map<String, Object> p : programs) {
            if (p.get("md5").equals(record.get("md5"))) {
                program = p;
            }
        }
        List<Map<String, Object>> found = new ArrayList<>();
        if (program != null) {
            found.add(program);
            for (int pass = 0; pass < 2; pass++) {
                for (Map<String, Object> p : programs) {
                    boolean sameClassify = String.valueOf(p.get("classify")).equals(String.valueOf(program.get("classify")));
                    if (found.size() <= RELATED && p != program
                            && String.valueOf(p.get("category")).equalsIgnoreCase(String.valueOf(record.get("category")))
                            && sameClassify == (pass == 0)) {
                        found.add(p);
                    }
                }
            }
        }
        StringBuilder objects = new StringBuilder("[");
        for (Map<String, Object> p : found) {
            objects.append(objects.length() > 1 ? "," : "").append(Vod.program(p));
        }
        objects.append("]");
        String json = "{\"num_results\":\"" + found.size() + "\",\"page\":\"1\",\"total_pages\":\"1\",\"ips\":"
                + Vod.array((List<?>) Vod.catalogue().get("ips")) + ",\"objects\":" + objects + "}";
        return Vod.reply(json);
    }

    static StubServer.Reply stream(StubServer.Call call) throws IOException {
        String sid = call.query.get("sid");
        if (!call.path.equals("/") || sid == null || !sid.endsWith(".ts") || !isPlaybackHost(call.host)) {
            return StubServer.Reply.notFound();
        }
        String code = sid.substring(0, sid.length() - 3);
        for (Map<String, Object> p : Vod.programs(null)) {
            int episodes = Vod.num(p.get("episodes"), 1);
            for (int e = 1; e <= episodes; e++) {
                if (code.equals(p.get("md5") + "-" + e)) {
                    long duration = episodes == 1 ? 90 * 60000L : 45 * 60000L;
                    String audio = "Brazil".equals(p.get("area")) ? "pt" : "en,pt";
                    return StubServer.stream("STANDIN duration=" + duration + " audio=" + audio + "\n", 16);
                }
            }
        }
        return StubServer.Reply.notFound();
    }

    private static boolean isPlaybackHost(String host) throws IOException {
        for (Object ip : (List<?>) Vod.catalogue().get("ips")) {
            if (String.valueOf(ip).replaceAll(":\\d+$", "").equalsIgnoreCase(host)) {
                return true;
            }
        }
        return false;
    }
}
