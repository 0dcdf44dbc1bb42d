/*
 * Pins the time rules behind the guide, catch-up and reservations: programme status across
 * midnight, the shift of guide and catch-up times from GMT-3 to the device zone, catch-up date
 * keys, and when a reservation clashes. Tests that change the default zone leave tearDown to
 * restore the zone captured at construction.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.beldavik.brasiltv.model.FilmChannelEpg;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.PlayBackPrograme;
import com.beldavik.brasiltv.model.bean.PlayBackStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/** The rules the guide, catch-up and reservations rest on. */
@RunWith(RobolectricTestRunner.class)
public class EpgRulesTest {
    /**
     * Captured when the instance is built, before any test changes the default zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // EpgTimeUtils keeps the date formats of the zone it loads in: it loads here, in the JVM's
        // (pom.xml), before a test moves the device to another zone.
        assertEquals("-03:00", EpgTimeUtils.getGmtOffsetString());
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds a programme dated dayOffset days from now (86400000 ms a day) in yyyyMMdd form, with
     * an HH:mm start and stop.
     */
    private static EpgResultData programme(long dayOffset, String start, String stop) {
        EpgResultData d = new EpgResultData();
        d.setDate(new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + dayOffset * 86400000L)));
        d.setStart(start);
        d.setStop(stop);
        return d;
    }

    @Test
    public void aRangeAcrossMidnightCountsAsToCome() {
        // Dated yesterday, with a stop earlier on the clock than its start: status 2 is expected,
        // the same as for a programme still to come.
        assertEquals("a range across midnight counts as to come", 2, EpgTimeUtils.getProgramStatus(programme(-1, "23:00", "01:00")));
    }

    @Test
    public void guideTimesAreMovedFromGmtMinus3ToTheDeviceZone() throws Exception {
        // With the device on GMT, each guide time moves three hours ahead: 21:00-22:30 becomes
        // 00:00-01:30, and 10:00 becomes 13:00.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader("<epg><filminfoepg name=\"Globo HD,Globo HD+\"><time>21:00-22:30</time>"
                + "<content>Novela</content><time>10:00-11:00</time><content>Manhã</content></filminfoepg></epg>"));
        ArrayList<FilmChannelEpg> guide = new EpgLoader("20240501").parseXml(parser);
        // The name attribute lists two comma-separated names; the channel is found by the second
        // one, given in lower case.
        FilmChannelEpg globo = EpgTimeUtils.findEpgByName(guide, "globo hd+");
        EpgResultData first = globo.getResultDataArrayList().get(0);
        assertEquals("00:00", first.getStart());
        assertEquals("01:30", first.getStop());
        assertEquals("Novela", first.getTitle());
        assertEquals("13:00", globo.getResultDataArrayList().get(1).getStart());
    }

    @Test
    public void catchUpListIsKeyedByDateWithoutDashes() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        String json = "{\"num_results\":\"1\",\"page\":\"1\",\"total_pages\":\"1\",\"objects\":[{\"title\":\"BR: SBT\","
                + "\"description\":\"\",\"restricted\":\"\",\"sequence\":0,\"streaming\":{\"2024-05-01\":[{\"mediacode\":\"sbt-20240501-1800\","
                + "\"ip\":\"archive.example:8010\",\"streamingName\":\"18:00-19:30 SBT Brasil\"}],\"2024-04-30\":[]}}]}";
        PlaybackRequest<PlayBackPrograme> request = new PlaybackRequest<>("http://playback.example:9012/?uid=1", null, null);
        PlayBackPrograme list = request.parseNetworkResponse(new NetworkResponse(200, json.getBytes(StandardCharsets.UTF_8),
                false, 0, Collections.emptyList())).result;
        // Date keys written with dashes in the JSON come back as eight digits without them, and a
        // day with no streams still keeps its key.
        Map<String, ArrayList<PlayBackStream>> days = list.getObjects().get(0).getDateStream().getDateStream();
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("20240501", "20240430")), days.keySet());
        PlayBackStream s = days.get("20240501").get(0);
        // The time inside the stream name shifts three hours like the guide, while the mediacode
        // text stays as received.
        assertEquals("21:00-22:30 SBT Brasil", s.getStreamingName());
        assertEquals("sbt-20240501-1800", s.getMediacode());
    }

    @Test
    public void aReservationClashNeedsTheSameStartAndDate() {
        ReservationStore store = new ReservationStore();
        store.saveReservation(new com.beldavik.brasiltv.model.bean.ReservationList("BR: SBT", "SBT", "20240501", "20:00-21:00", "20:00", "Chaves", "SBT", 1));
        // Neither the next date with the same start nor another start on the same date clashes
        // with the saved reservation.
        assertTrue(store.queryByStartTimeAndDate("20:00", "20240502").isEmpty());
        assertTrue(store.queryByStartTimeAndDate("20:30", "20240501").isEmpty());
    }
}
