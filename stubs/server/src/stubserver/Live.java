package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Live TV stand-in, from data/live_category.json (the live categories; the "ChannelList" item
 * lists every channel sid):
 * - GET http://stream.example:8088/&lt;uid&gt;/&lt;url-encoded sid&gt; (the stream the proxy and the
 *   direct live URL read): MPEG-TS null packets for a listed sid, 404 otherwise;
 * - GET http://main-server.example:8099/brlogo/&lt;name&gt;.png: a 16x16 PNG in a colour taken from the
 *   name, for a name made from a listed sid ("BR: "/"AR: " removed, spaces as "_"), 404 otherwise;
 * - GET http://category.example:8099/category/&lt;box&gt;: the category list itself.
 */
final class Live {

    private Live() {
    }

    static StubServer.Reply category(StubServer.Call call) throws IOException {
        return StubServer.Reply.json(new String(Files.readAllBytes(StubServer.data("live_category.json")), StandardCharsets.UTF_8));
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
                return new StubServer.Reply(200, "image/png", png(name.hashCode() | 0xff000000));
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

    /** A 16x16 RGB PNG of one colour. */
    private static byte[] png(int argb) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = (byte) (argb >> 16);
                raw[i++] = (byte) (argb >> 8);
                raw[i++] = (byte) argb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[] {0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[] {(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[] {(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
