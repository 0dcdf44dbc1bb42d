/*
 * Robolectric tests of the VOD topic screens: TopticMoreActivity's grid of topics and
 * TopicActivity's page for one topic. Both are fed the VodHomeData built in homeData, with six
 * topics and a Special server address. The stub server is started before each test, and
 * TopicActivity fills its gallery from it after a delay, so the tests wait for the adapter. The
 * tests check the extras each screen passes on, the favourite toggle stored as album type 3, D-pad
 * navigation driven through Host.drive, and programs that arrive while the page is stopped.
 */
package com.beldavik.vod.act;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import app.ui.AlbumRepository;

import com.beldavik.all.R;
import com.beldavik.vod.VodData.VodHomeData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import host.Host;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class TopicActivityTest {

    @Before
    public void setUp() throws Exception {
        // TopicActivity loads a topic's programs from this server, so it must be running before
        // any activity is built.
        StubServer.start();
    }

    private static VodHomeData homeData() {
        // Each topic map holds Code, Name, poster and background. Code becomes the
        // extra_program_md5 the topic opens with, and Name becomes the topic name extra.
        List<Map<String, String>> topics = new ArrayList<>();
        for (String[] t : new String[][] {{"topic-oscars", "Award winners"}, {"topic-family", "Family night"},
                {"topic-binge", "Binge-worthy series"}, {"topic-brazil", "Made in Brazil"},
                {"topic-anime", "Anime classics"}, {"topic-nature", "Planet stories"}}) {
            Map<String, String> m = new HashMap<>();
            m.put("Code", t[0]);
            m.put("Name", t[1]);
            m.put("poster", "/vod/poster/" + t[0] + ".png");
            m.put("background", "/vod/bg/" + t[0] + ".png");
            topics.add(m);
        }
        Map<String, String> ips = new HashMap<>();
        // The Special key's address is what a program opened from a topic page receives as
        // extra_play_ip.
        ips.put("Special", "203.0.113.20");
        VodHomeData data = new VodHomeData();
        // Only the topic list and the server addresses are set. The screens under test read
        // nothing else from it.
        data.setSpeicalList(topics);
        data.setServerIps(ips);
        return data;
    }

    /** The topic grid: total, "1/2" pages at 5 a page; a topic opens its page with its extras. */
    @Test
    public void topicGridOpensTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopticMoreActivity.class)
            .putExtra("extra_special_data", homeData());
        TopticMoreActivity activity = Robolectric.buildActivity(TopticMoreActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.topiclist_showtime_gridview);
        // Six topics at five a page gives ceil(6 / 5) = 2 pages.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("1/2 pages", ((TextView) activity.findViewById(R.id.topiclist_page)).getText().toString());
        // Position 3 is the fourth topic, topic-brazil, so its code and name must arrive as
        // extras.
        grid.performItemClick(null, 3, 3);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("topic-brazil", next.getStringExtra("extra_program_md5"));
        assertEquals("Made in Brazil", next.getStringExtra("extra_special_topic_name"));
    }

    /**
     * The topic page lists the topic's programs plus "more"; a program opens details (collect,
     * "Special", the Special ip); the favourite toggle stores and removes the topic as album type 3.
     */
    @Test
    public void topicPageProgramsFavouriteAndMore() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
            .putExtra("extra_special_data", homeData()).putExtra("extra_program_md5", "topic-anime")
            .putExtra("extra_special_topic_name", "Anime classics")
            .putExtra("extra_special_background", "/vod/bg/topic-anime.png");
        org.robolectric.android.controller.ActivityController<TopicActivity> c = Robolectric.buildActivity(TopicActivity.class, intent).setup();
        TopicActivity activity = c.get();
        Gallery gallery = activity.findViewById(R.id.topic_detail_gl);
        // The adapter is set only once the programs arrive from the stub server, so the test waits
        // for it before counting.
        assertTrue(Host.until(() -> gallery.getAdapter() != null));
        // Four programs plus a trailing More topics entry make five.
        assertEquals(5, gallery.getAdapter().getCount());
        assertEquals("More topics", activity.programs.get(4).getName());

        gallery.performItemClick(null, 1, 1);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.beldavik.vod.act.VodProgramDetailsActivity", next.getComponent().getClassName());
        assertEquals(activity.programs.get(1).getMd5(), next.getStringExtra("extra_program_md5"));
        assertEquals("Special", next.getStringExtra("extra_vod_category"));
        assertEquals("203.0.113.20", next.getStringExtra("extra_play_ip"));
        // Programs opened from a topic page are flagged as collect, with the Special category and
        // address.
        assertTrue(next.getBooleanExtra("extra_is_collect", false));

        TextView collect = activity.findViewById(R.id.mCollectText);
        // The first click stores the topic as an album with category topic and type 3. The second
        // click removes it.
        collect.performClick();
        assertTrue(new AlbumRepository().isCollected("topic-anime"));
        assertEquals("topic", new AlbumRepository().findAlbum("topic-anime", 3).getCategory());
        collect.performClick();
        assertFalse(new AlbumRepository().isCollected("topic-anime"));

        // The remote moves through the titles to "more topics".
        String screen = Host.drive(c, "DPAD_DOWN\nDPAD_RIGHT\n");
        assertTrue(screen.contains("#tv_topic_name \"" + activity.programs.get(1).getName() + "\""));
        // Three more RIGHT presses reach index 4, More topics. CENTER there opens
        // TopticMoreActivity and finishes this page.
        screen = Host.drive(c, "DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertTrue(screen.contains("activity: TopticMoreActivity"));
        assertTrue(activity.isFinishing());
    }

    /** The page left before its programs arrive shows them when the user comes back. */
    @Test
    public void programsArriveWhileThePageIsLeft() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
            .putExtra("extra_special_data", homeData()).putExtra("extra_program_md5", "topic-anime");
        // The activity is created and started but stopped before resume, so its programs can
        // arrive while the page is stopped.
        org.robolectric.android.controller.ActivityController<TopicActivity> c = Robolectric.buildActivity(TopicActivity.class, intent).create().start();
        c.stop();
        // The gallery is looked up before the page returns, so the check is on the same view that
        // was there while the page was stopped.
        Gallery gallery = c.get().findViewById(R.id.topic_detail_gl);
        // restart, start and resume bring the page back, and the programs that arrived while it
        // was away must then fill the gallery.
        c.restart().start().resume();
        assertTrue(Host.until(() -> gallery.getAdapter() != null));
        assertEquals(5, gallery.getAdapter().getCount());
    }
}
