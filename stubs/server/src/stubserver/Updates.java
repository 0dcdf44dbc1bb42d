package stubserver;

import app.ui.Codec;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The update service of the backend stand-in: POST /index.php/upgrade/apk/check takes
 * [{"data":"<codec text of [{"package":…,"sn":…,"time":…}]>"}] and answers {"data":"<codec text of
 * {"apkList":[…]}>"} with the entries of data/updates.json (or of the file that -Dstub.updates
 * names, such as data/updates-2.0.5.json, which publishes a newer release) for the asked package; GET /apk/<file>
 * serves that release's APK file (a placeholder file of 64 KiB).
 */
final class Updates {

    private static final Pattern DATA = Pattern.compile("\"data\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern PACKAGE = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]*)\"");
    private static final Pattern ENTRY = Pattern.compile("\\{[^{}]*\\}");

    private Updates() {
    }

    static StubServer.Reply check(StubServer.Call call) throws IOException {
        Matcher data = DATA.matcher(call.body);
        Matcher asked = data.find() ? PACKAGE.matcher(Codec.decode(data.group(1))) : null;
        if (asked == null || !asked.find()) {
            return new StubServer.Reply(400, "text/plain", "no package".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder list = new StringBuilder();
        String releases = System.getProperty("stub.updates");
        Matcher entry = ENTRY.matcher(Files.readString(releases != null ? Paths.get(releases) : StubServer.data("updates.json")));
        while (entry.find()) {
            String e = entry.group();
            if (e.contains("\"packageName\": \"" + asked.group(1) + "\"")) {
                Matcher apk = Pattern.compile("\"apk\": \"([^\"]*)\"").matcher(e);
                apk.find();
                list.append(list.length() == 0 ? "" : ",").append(e.replace(apk.group(),
                    "\"apkUrl\": \"https://" + call.host + "/apk/" + apk.group(1) + "\""));
            }
        }
        return StubServer.Reply.json("{\"data\":\"" + Codec.encode("{\"apkList\":[" + list + "]}") + "\"}");
    }

    static StubServer.Reply apk(StubServer.Call call) {
        byte[] body = new byte[64 * 1024];
        byte[] name = call.path.getBytes(StandardCharsets.UTF_8);
        body[0] = 'P';
        body[1] = 'K';
        System.arraycopy(name, 0, body, 2, name.length);
        return new StubServer.Reply(200, "application/vnd.android.package-archive", body);
    }
}
