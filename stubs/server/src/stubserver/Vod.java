package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import app.ui.Codec;

/**
 * The VOD catalogue of the backend stand-in (stubs/, not part of the app): the category list
 * pages, filter options, filter, search and topics under /index.php/movie/S905x/, answered from
 * data/vod_catalogue.json, and plain placeholder posters under /vod/.
 *
 * Requests are POST bodies {@code [{"data": Codec.encode("[{...record...}]")}]}; replies are
 * {@code {"data": Codec.encode(json)}} where json is a program page
 * {num_results, page, total_pages, ips, objects} or the filter options {classify, area, year}.
 * List and filter pages count in 12 items: page p starts at item (p-1)*12 and holds "limit" items
 * (the app's page jump asks for several pages at once that way). Search pages hold "limit" items.
 */
final class Vod {

    private static final int LIST_PAGE = 12;
    private static Map<String, Object> catalogue;

    private Vod() {
    }

    /** POST getProgramlist: {category, sub, page, limit}; "All" (or none) as sub lists the whole category. */
    static StubServer.Reply programList(StubServer.Call call) throws IOException {
        Map<String, Object> record = record(call);
        String sub = str(record.get("sub"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : programs(str(record.get("category")))) {
            if (sub == null || sub.equalsIgnoreCase("All") || sub.equalsIgnoreCase(str(p.get("classify")))) {
                found.add(p);
            }
        }
        return page(found, num(record.get("page"), 1), LIST_PAGE, num(record.get("limit"), LIST_PAGE));
    }

    /** POST filterParam: {category} → the distinct classify, area and year values of its programs. */
    static StubServer.Reply filterParam(StubServer.Call call) throws IOException {
        Map<String, Object> record = record(call);
        TreeSet<String> classify = new TreeSet<>();
        TreeSet<String> area = new TreeSet<>();
        TreeSet<String> year = new TreeSet<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> p : programs(str(record.get("category")))) {
            classify.add(str(p.get("classify")));
            area.add(str(p.get("area")));
            year.add(str(p.get("year")));
        }
        return reply("{\"classify\":" + array(classify) + ",\"area\":" + array(area) + ",\"year\":" + array(year) + "}");
    }

    /** POST filter: {category, classify?, area?, year?, page?, limit} → the matching programs. */
    static StubServer.Reply filter(StubServer.Call call) throws IOException {
        Map<String, Object> record = record(call);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : programs(str(record.get("category")))) {
            if (matches(record, p, "classify") && matches(record, p, "area") && matches(record, p, "year")) {
                found.add(p);
            }
        }
        return page(found, num(record.get("page"), 1), LIST_PAGE, num(record.get("limit"), LIST_PAGE));
    }

    /** POST searchProgram: {category, search, page, limit}; "ALL" finds every program of the category. */
    static StubServer.Reply search(StubServer.Call call) throws IOException {
        Map<String, Object> record = record(call);
        String text = str(record.get("search"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : programs(str(record.get("category")))) {
            if (text == null || text.equals("ALL") || str(p.get("name")).toLowerCase().contains(text.toLowerCase())) {
                found.add(p);
            }
        }
        int limit = num(record.get("limit"), 8);
        return page(found, num(record.get("page"), 1), limit, limit);
    }

    /** POST special: {md5: topic Code} → the topic's programs, streams included. */
    static StubServer.Reply special(StubServer.Call call) throws IOException {
        Map<String, Object> record = record(call);
        Map<String, Object> catalogue = catalogue();
        List<Map<String, Object>> programs = programs(null);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object t : (List<?>) catalogue.get("topics")) {
            Map<?, ?> topic = (Map<?, ?>) t;
            if (topic.get("Code").equals(record.get("md5"))) {
                for (Object md5 : (List<?>) topic.get("programs")) {
                    for (Map<String, Object> p : programs) {
                        if (p.get("md5").equals(md5)) {
                            found.add(p);
                        }
                    }
                }
            }
        }
        return page(found, 1, Math.max(1, found.size()), found.size());
    }

    /** GET /vod/poster/... and /vod/bg/...: a small one-colour PNG, its colour taken from the path. */
    static StubServer.Reply image(StubServer.Call call) {
        int rgb = call.path.hashCode() & 0x7f7f7f | 0x303030;
        boolean background = call.path.startsWith("/vod/bg/");
        return StubServer.png(background ? 16 : 8, background ? 9 : 12, rgb);
    }

    // ---- pages ----

    private static StubServer.Reply page(List<Map<String, Object>> found, int page, int pageSize, int limit) throws IOException {
        int from = Math.min(found.size(), Math.max(0, (page - 1) * pageSize));
        int to = Math.min(found.size(), from + Math.max(0, limit));
        StringBuilder objects = new StringBuilder("[");
        for (int i = from; i < to; i++) {
            objects.append(i > from ? "," : "").append(program(found.get(i)));
        }
        objects.append("]");
        int totalPages = (found.size() + pageSize - 1) / pageSize;
        return reply("{\"num_results\":\"" + found.size() + "\",\"page\":\"" + page + "\",\"total_pages\":\""
            + totalPages + "\",\"ips\":" + array((List<?>) catalogue().get("ips")) + ",\"objects\":" + objects + "}");
    }

    /** One program as the app reads it (ProgrameObjectBeanP), with one stream per episode. */
    static String program(Map<String, Object> p) {
        int episodes = num(p.get("episodes"), 1);
        StringBuilder streams = new StringBuilder("[");
        for (int e = 1; e <= episodes; e++) {
            streams.append(e > 1 ? "," : "").append("{\"playCode\":").append(StubServer.quote(p.get("md5") + "-" + e))
                .append(",\"streamName\":").append(StubServer.quote(episodes == 1 ? "HD" : String.format("E%02d", e))).append("}");
        }
        streams.append("]");
        String poster = "/vod/poster/" + p.get("md5") + ".png";
        return "{\"md5\":" + q(p, "md5") + ",\"name\":" + q(p, "name") + ",\"classify\":" + q(p, "classify")
            + ",\"area\":" + q(p, "area") + ",\"releaseTime\":" + q(p, "year") + ",\"score\":" + q(p, "score")
            + ",\"director\":" + q(p, "director") + ",\"actor\":" + q(p, "actor") + ",\"description\":" + q(p, "description")
            + ",\"current_num\":\"" + episodes + "\",\"total_num\":\"" + episodes + "\""
            + ",\"imageurl\":" + StubServer.quote(poster) + ",\"poster\":" + StubServer.quote(poster)
            + ",\"created_timestamp\":" + q(p, "created") + ",\"stream\":" + streams + "}";
    }

    private static boolean matches(Map<String, Object> record, Map<String, Object> p, String key) {
        String wanted = str(record.get(key));
        return wanted == null || wanted.equalsIgnoreCase(str(p.get(key)));
    }

    /** The programs of a category (case-insensitive), or all of them for null. */
    static List<Map<String, Object>> programs(String category) throws IOException {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : (List<?>) catalogue().get("programs")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> p = (Map<String, Object>) o;
            if (category == null || category.equalsIgnoreCase(str(p.get("category")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The catalogue, read once. */
    @SuppressWarnings("unchecked")
    static synchronized Map<String, Object> catalogue() throws IOException {
        if (catalogue == null) {
            catalogue = (Map<String, Object>) new Json(new String(Files.readAllBytes(StubServer.data("vod_catalogue.json")),
                StandardCharsets.UTF_8)).value();
        }
        return catalogue;
    }

    /** The record inside the body: [{"data": encode("[{...}]")}]. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> record(StubServer.Call call) {
        Map<String, Object> outer = (Map<String, Object>) ((List<?>) new Json(call.body).value()).get(0);
        return (Map<String, Object>) ((List<?>) new Json(Codec.decode(str(outer.get("data")))).value()).get(0);
    }

    static StubServer.Reply reply(String json) {
        return StubServer.Reply.json("{\"data\":" + StubServer.quote(Codec.encode(json)) + "}");
    }

    static String q(Map<String, Object> p, String key) {
        return StubServer.quote(str(p.get(key)));
    }

    private static String str(Object o) {
        return o == null ? null : o instanceof Double && (Double) o == Math.rint((Double) o)
            ? String.valueOf(((Double) o).longValue()) : String.valueOf(o);
    }

    static int num(Object o, int fallback) {
        return o == null ? fallback : Integer.parseInt(str(o));
    }

    static String array(Iterable<?> values) {
        StringBuilder b = new StringBuilder("[");
        for (Object v : values) {
            b.append(b.length() > 1 ? "," : "").append(StubServer.quote(String.valueOf(v)));
        }
        return b.append("]").toString();
    }

    /** A small JSON reader: objects become maps, arrays lists, numbers doubles. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                i++;
                skip();
                if (s.charAt(i) == '}') {
                    i++;
                    return map;
                }
                do {
                    skip();
                    String key = string();
                    skip();
                    i++; // ':'
                    map.put(key, value());
                    skip();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                i++;
                skip();
                if (s.charAt(i) == ']') {
                    i++;
                    return list;
                }
                do {
                    list.add(value());
                    skip();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') {
                return string();
            }
            int start = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) {
                i++;
            }
            String word = s.substring(start, i);
            return word.equals("null") ? null : word.equals("true") ? Boolean.TRUE
                : word.equals("false") ? Boolean.FALSE : (Object) Double.valueOf(word);
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++; // opening quote
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': b.append('\n'); break;
                        case 't': b.append('\t'); break;
                        case 'r': b.append('\r'); break;
                        case 'b': b.append('\b'); break;
                        case 'f': b.append('\f'); break;
                        case 'u': b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; break;
                        default: b.append(e);
                    }
                } else {
                    b.append(c);
                }
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }
    }
}
