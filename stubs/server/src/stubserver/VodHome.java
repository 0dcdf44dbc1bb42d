package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The VOD home data of the backend stand-in (stubs/, not part of the app), from the catalogue
 * data/vod_catalogue.json that Vod serves. POST bodies are {@code [{"data": Codec.encode("[{sn, time}]")}]};
 * replies are {@code {"data": Codec.encode(json)}}:
 * - /index.php/movie/S905x/category: {addr, objects}. addr is the catalogue's "addr" (the VOD
 *   server for every later call and image). objects[1] lists the categories of the catalogue's
 *   programs (wire names: "Films" for Movies, "Tv" for TV Series) with their classify values as
 *   sub-categories; objects[2] the topics {code, name, topic (poster), background}; objects[3]
 *   the server of each category and of "Special", the playback hosts taken in turn.
 * - /index.php/movie/S905x/recommand: a program page of the home cards, 9 Movies, 7 TV Series
 *   and 7 Infantis (best score first; a category with fewer programs starts over), the positions
 *   the Films, TV Series and Kids pages read.
 * - /index.php/movie/S905x/ranking: {total, rankingBeans}, one ranking per category: its programs
 *   by score, at most 10, with the category's server.
 */
final class VodHome {

    /** The home cards: category and how many of its programs, in the order the pages read them. */
    private static final String[][] RECOMMEND = {{"Movies", "9"}, {"TV Series", "7"}, {"Infantis", "7"}};
    private static final int RANKING_SIZE = 10;

    private VodHome() {
    }

    static StubServer.Reply category(StubServer.Call call) throws IOException {
        Vod.record(call);
        Map<String, Object> catalogue = Vod.catalogue();
        StringBuilder categories = new StringBuilder("[");
        StringBuilder servers = new StringBuilder("[");
        List<String> names = new ArrayList<>(categories(catalogue));
        names.add("Special");
        for (int i = 0; i < names.size(); i++) {
            String name = names.get(i);
            if (!name.equals("Special")) {
                Set<String> classify = new LinkedHashSet<>();
                for (Map<String, Object> p : Vod.programs(name)) {
                    classify.add(String.valueOf(p.get("classify")));
                }
                StringBuilder subs = new StringBuilder("[");
                for (String c : classify) {
                    subs.append(subs.length() > 1 ? "," : "").append("{\"name\":").append(StubServer.quote(c)).append("}");
                }
                categories.append(categories.length() > 1 ? "," : "").append("{\"name\":").append(StubServer.quote(wireName(name)))
                    .append(",\"subcategory\":").append(subs).append("]}");
            }
            servers.append(servers.length() > 1 ? "," : "").append("{\"name\":").append(StubServer.quote(wireName(name)))
                .append(",\"ip\":").append(StubServer.quote(ip(catalogue, i))).append("}");
        }
        StringBuilder topics = new StringBuilder("[");
        for (Object o : (List<?>) catalogue.get("topics")) {
            Map<?, ?> t = (Map<?, ?>) o;
            topics.append(topics.length() > 1 ? "," : "").append("{\"code\":").append(StubServer.quote((String) t.get("Code")))
                .append(",\"name\":").append(StubServer.quote((String) t.get("Name")))
                .append(",\"topic\":").append(StubServer.quote((String) t.get("poster")))
                .append(",\"background\":").append(StubServer.quote((String) t.get("background"))).append("}");
        }
        String objects = "[{\"name\":\"Home\",\"subcategory\":[]},{\"name\":\"Category\",\"subcategory\":" + categories
            + "]},{\"name\":\"Special\",\"subcategory\":" + topics + "]},{\"name\":\"Server\",\"subcategory\":" + servers + "]}]";
        return Vod.reply("{\"addr\":" + StubServer.quote((String) catalogue.get("addr")) + ",\"num_results\":\"4\",\"page\":\"1\","
            + "\"total_pages\":\"1\",\"objects\":" + objects + "}");
    }

    static StubServer.Reply recommend(StubServer.Call call) throws IOException {
        Vod.record(call);
        Map<String, Object> catalogue = Vod.catalogue();
        StringBuilder objects = new StringBuilder("[");
        int count = 0;
        for (String[] slot : RECOMMEND) {
            List<Map<String, Object>> best = byScore(Vod.programs(slot[0]));
            for (int i = 0; i < Integer.parseInt(slot[1]) && !best.isEmpty(); i++) {
                objects.append(count++ > 0 ? "," : "").append(Vod.program(best.get(i % best.size())));
            }
        }
        return Vod.reply("{\"num_results\":\"" + count + "\",\"page\":\"1\",\"total_pages\":\"1\",\"ips\":"
            + Vod.array((List<?>) catalogue.get("ips")) + ",\"objects\":" + objects + "]}");
    }

    static StubServer.Reply ranking(StubServer.Call call) throws IOException {
        Vod.record(call);
        Map<String, Object> catalogue = Vod.catalogue();
        StringBuilder beans = new StringBuilder("[");
        List<String> names = new ArrayList<>(categories(catalogue));
        for (int i = 0; i < names.size(); i++) {
            List<Map<String, Object>> best = byScore(Vod.programs(names.get(i)));
            StringBuilder objects = new StringBuilder("[");
            for (int j = 0; j < Math.min(RANKING_SIZE, best.size()); j++) {
                objects.append(j > 0 ? "," : "").append(Vod.program(best.get(j)));
            }
            beans.append(i > 0 ? "," : "").append("{\"title\":").append(StubServer.quote("Top " + names.get(i)))
                .append(",\"category\":").append(StubServer.quote(names.get(i)))
                .append(",\"ip\":").append(StubServer.quote(ip(catalogue, i)))
                .append(",\"objects\":").append(objects).append("]}");
        }
        return Vod.reply("{\"total\":" + names.size() + ",\"rankingBeans\":" + beans + "]}");
    }

    // ---- catalogue ----

    /** The categories of the catalogue's programs, in the order they first appear. */
    private static Set<String> categories(Map<String, Object> catalogue) {
        Set<String> names = new LinkedHashSet<>();
        for (Object o : (List<?>) catalogue.get("programs")) {
            names.add(String.valueOf(((Map<?, ?>) o).get("category")));
        }
        return names;
    }

    private static List<Map<String, Object>> byScore(List<Map<String, Object>> programs) {
        List<Map<String, Object>> sorted = new ArrayList<>(programs);
        sorted.sort(Comparator.comparingDouble((Map<String, Object> p) -> Double.parseDouble(String.valueOf(p.get("score")))).reversed());
        return sorted;
    }

    /** The playback host of the i-th server, the catalogue's hosts taken in turn. */
    private static String ip(Map<String, Object> catalogue, int i) {
        List<?> ips = (List<?>) catalogue.get("ips");
        return String.valueOf(ips.get(i % ips.size()));
    }

    /** The category names the server sends; the app shows "Films" as Movies and "Tv" as TV Series. */
    private static String wireName(String category) {
        return category.equals("Movies") ? "Films" : category.equals("TV Series") ? "Tv" : category;
    }
}
