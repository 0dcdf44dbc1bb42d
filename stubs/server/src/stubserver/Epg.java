/*
 * Every request rereads the schedule files through channels(), so edits show up on the next call
 * and nothing is cached between calls. Channel.day turns a file's weekday rules into one date's
 * programmes, each ending where the next begins. xml lists those programmes, and playbackList
 * lists only the ones that have ended. stream later accepts the mediacode built by playbackList
 * and rebuilds the programme from the same files. "Ended" is always measured against the current
 * time at the fixed -03:00 offset.
 */
package stubserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Programme guide and catch-up stand-in, from one schedule file per channel in data/epg/ (times in
 * GMT-03:00; the file's head comment gives its form):
 * - GET https://media-server.example/epg/&lt;yyyyMMdd&gt;.xml: that date's guide, one
 *   &lt;filminfoepg name="aliases"&gt; per channel with &lt;time&gt;HH:mm-HH:mm&lt;/time&gt;&lt;content&gt;title&lt;/content&gt;
 *   pairs; 404 for a name that is no date;
 * - GET http://playback.example:9012/?uid=&lt;id&gt; with header sn: the catch-up list, one object per
 *   channel sid with catch-up, its "streaming" keyed by "yyyy-MM-dd" over the six days before today
 *   and today, each with the programmes ended by now (GMT-03:00) as "HH:mm-HH:mm Title"; 403
 *   without uid or sn;
 * - GET http://archive.example:8010/?uid=..&amp;sid=&lt;mediacode&gt;: the catch-up stream of an ended
 *   programme (mediacode "&lt;file&gt;-&lt;yyyyMMdd&gt;-&lt;HHmm&gt;"), the line "STANDIN duration=&lt;ms&gt; audio=pt"
 *   that the ijkplayer stand-in reads, then MPEG-TS null packets; 404 for any other code.
 */
final class Epg {

    /**
     * A fixed offset with no daylight saving, used both for schedule times and for "now".
     */
    static final ZoneOffset ZONE = ZoneOffset.ofHours(-3);
    /**
     * Sent as the "ip" of every catch-up entry, so the app asks this host for the stream that
     * stream() serves.
     */
    static final String ARCHIVE = "archive.example:8010";
    private static final DateTimeFormatter KEY = DateTimeFormatter.ofPattern("yyyyMMdd");
    /**
     * Indexed by ISO day of week minus one, so Monday, value 1, gives "MON".
     */
    private static final String[] DAYS = {"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};

    private Epg() {
    }

    /** One channel's schedule file. */
    static final class Channel {
        /**
         * The file name without ".txt"; it is also the first part of every mediacode.
         */
        String file;
        String names = "";
        List<String> catchup = new ArrayList<>();
        /** Lines of days, start, title. */
        List<String[]> lines = new ArrayList<>();

        /** The programmes of a date: {start, stop, title}, in start order. */
        List<String[]> day(LocalDate date) {
            // A Wednesday has value 3, which gives index 2, "WED".
            String code = DAYS[date.getDayOfWeek().getValue() - 1];
            List<String[]> starts = new ArrayList<>();
            for (String[] l : lines) {
                // Wrapping both sides in commas matches only whole codes: "MON,WED" becomes
                // ",MON,WED,", which contains ",WED,". A bare "WE" would not match. A "*" matches
                // every day.
                if (l[0].equals("*") || (',' + l[0] + ',').contains(',' + code + ',')) {
                    starts.add(new String[] {l[1], l[2]});
                }
            }
            // Plain string order is time order only while every start has two-digit hours and
            // minutes.
            starts.sort((a, b) -> a[0].compareTo(b[0]));
            List<String[]> out = new ArrayList<>();
            for (int i = 0; i < starts.size(); i++) {
                // Each programme stops where the next one starts, and the last one stops at 24:00.
                // Starts at 06:00 and 12:00 give 06:00-12:00 and 12:00-24:00. Two equal starts
                // give a first programme with no length.
                String stop = i + 1 < starts.size() ? starts.get(i + 1)[0] : "24:00";
                out.add(new String[] {starts.get(i)[0], stop, starts.get(i)[1]});
            }
            return out;
        }
    }

    static List<Channel> channels() throws IOException {
        List<Channel> list = new ArrayList<>();
        List<Path> files = new ArrayList<>();
        // Only .txt files count as channels.
        try (DirectoryStream<Path> dir = Files.newDirectoryStream(StubServer.data("epg"), "*.txt")) {
            dir.forEach(files::add);
        }
        // Natural path order keeps the channel order, and so the XML order and the catch-up
        // sequence numbers, stable by file name.
        files.sort(null);
        for (Path f : files) {
            Channel c = new Channel();
            String name = f.getFileName().toString();
            c.file = name.substring(0, name.length() - 4);
            for (String line : Files.readAllLines(f, StandardCharsets.UTF_8)) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Keeping empty trailing fields lets "catchup" followed by a tab yield an empty
                // sid list. Any other line is kept as days, start, title and needs all three
                // fields, or day() fails when it reads it.
                String[] p = line.split("\t", -1);
                if (p[0].equals("names")) {
                    c.names = p[1];
                } else if (p[0].equals("catchup")) {
                    for (String sid : p.length > 1 ? p[1].split(",") : new String[0]) {
                        if (!sid.isEmpty()) {
                            c.catchup.add(sid);
                        }
                    }
                } else {
                    c.lines.add(p);
                }
            }
            list.add(c);
        }
        return list;
    }

    static StubServer.Reply xml(StubServer.Call call) throws IOException {
        String file = call.path.substring("/epg/".length());
        LocalDate date;
        try {
            // The ".xml" suffix is removed before parsing, so a name that is no date gives 404
            // here. A bare date with no suffix parses, and the check below then refuses it.
            date = LocalDate.parse(file.replaceAll("\\.xml$", ""), KEY);
        } catch (DateTimeParseException e) {
            return StubServer.Reply.notFound();
        }
        if (!file.endsWith(".xml")) {
            return StubServer.Reply.notFound();
        }
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<epg date=\"")
                .append(KEY.format(date)).append("\">\n");
        for (Channel c : channels()) {
            // A channel with no programme on that date still gets an empty element.
            b.append(" <filminfoepg name=\"").append(escape(c.names)).append("\">\n");
            for (String[] p : c.day(date)) {
                b.append("  <time>").append(p[0]).append('-').append(p[1]).append("</time><content>")
                        .append(escape(p[2])).append("</content>\n");
            }
            b.append(" </filminfoepg>\n");
        }
        b.append("</epg>\n");
        return new StubServer.Reply(200, "text/xml; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    static StubServer.Reply playbackList(StubServer.Call call) throws IOException {
        // Only the presence of uid and sn is checked; their values are not used.
        if (call.query.get("uid") == null || call.header("sn") == null) {
            return new StubServer.Reply(403, "text/plain", "uid and sn required".getBytes(StandardCharsets.UTF_8));
        }
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        List<String> objects = new ArrayList<>();
        for (Channel c : channels()) {
            for (String sid : c.catchup) {
                StringBuilder s = new StringBuilder();
                // Goes from six days back to today, so the dates come out oldest first.
                for (int back = 6; back >= 0; back--) {
                    LocalDate date = now.toLocalDate().minusDays(back);
                    StringBuilder day = new StringBuilder();
                    for (String[] p : c.day(date)) {
                        // Programmes that are still running or still to come are left out.
                        if (!ended(date, p[1], now)) {
                            continue;
                        }
                        // A channel file "news" with a programme starting at 20:30 gives
                        // "news-<yyyyMMdd>-2030". This is the form that stream() splits and
                        // matches.
                        String code = c.file + "-" + KEY.format(date) + "-" + p[0].replace(":", "");
                        day.append(day.length() == 0 ? "" : ",").append("{\"mediacode\":").append(StubServer.quote(code))
                                .append(",\"ip\":").append(StubServer.quote(ARCHIVE))
                                .append(",\"streamingName\":").append(StubServer.quote(p[0] + "-" + p[1] + " " + p[2])).append('}');
                    }
                    // A date with no ended programme is left out, so "streaming" can be an empty
                    // object.
                    if (day.length() > 0) {
                        s.append(s.length() == 0 ? "" : ",").append(StubServer.quote(date.toString())).append(":[").append(day).append(']');
                    }
                }
                // Each catch-up sid of a file gets its own object with the same programmes. The
                // sequence number runs across all channels.
                objects.add("{\"title\":" + StubServer.quote(sid) + ",\"description\":\"\",\"restricted\":\"\",\"sequence\":"
                        + objects.size() + ",\"streaming\":{" + s + "}}");
            }
        }
        return StubServer.Reply.json("{\"num_results\":\"" + objects.size() + "\",\"page\":\"1\",\"total_pages\":\"1\",\"objects\":["
                + String.join(",", objects) + "]}");
    }

    static StubServer.Reply stream(StubServer.Call call) throws IOException {
        String code = call.query.get("sid");
        // The file part must be lowercase letters and underscores only, so a channel file named
        // otherwise can never be streamed.
        if (call.query.get("uid") == null || code == null || !code.matches("[a-z_]+-\\d{8}-\\d{4}")) {
            return StubServer.Reply.notFound();
        }
        String[] parts = code.split("-");
        LocalDate date = LocalDate.parse(parts[1], KEY);
        // "2030" becomes "20:30", the form that day() uses for starts.
        String start = parts[2].substring(0, 2) + ":" + parts[2].substring(2);
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        for (Channel c : channels()) {
            if (!c.file.equals(parts[0]) || c.catchup.isEmpty()) {
                continue;
            }
            for (String[] p : c.day(date)) {
                // A programme that has not ended yet gives 404, just as an unknown one does.
                if (p[0].equals(start) && ended(date, p[1], now)) {
                    long ms = (minutes(p[1]) - minutes(p[0])) * 60000L;
                    return StubServer.stream("STANDIN duration=" + ms + " audio=pt\n", 16);
                }
            }
        }
        return StubServer.Reply.notFound();
    }

    private static boolean ended(LocalDate date, String stop, ZonedDateTime now) {
        // A stop exactly at the current time counts as ended. A stop of 24:00 lands on the next
        // midnight.
        return !date.atStartOfDay(ZONE).plusMinutes(minutes(stop)).isAfter(now);
    }

    /** Minutes into the day of HH:mm; 24:00, the day's end, gives 1440. */
    private static long minutes(String hm) {
        // Reads the hours from the first two characters and the minutes from the fourth onward, so
        // it needs zero-padded HH:mm.
        return Integer.parseInt(hm.substring(0, 2)) * 60L + Integer.parseInt(hm.substring(3));
    }

    private static String escape(String s) {
        // "&" is replaced first so that the entities added by the later replacements are not
        // escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
