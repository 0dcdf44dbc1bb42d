/*
 * Robolectric tests for the VOD details screen. open() builds the activity from intent() and waits
 * until the player fragment's media player is playing, and returns the controller so a test can
 * also feed remote keys through Host.drive. The tests check the shown title, score spans, rating,
 * episode parts and related titles, the favourite toggle as AlbumRepository sees it, episode and
 * related-title choice, full-screen keys, a program handed over in the intent, and a program
 * without a stream. The static VodPlayFragment.isFullScreen is shared across tests and is reset
 * before each one.
 */
package com.beldavik.vod.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import app.ui.AlbumRepository;
import app.ui.VodPlayFragment;
import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.Bean.ProgrameStreamBeanP;

import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VodProgramDetailsActivityTest {
    /** "The Broken Signal" of the stand-in catalogue: TV Series, 10 episodes, score 7.3. */
    private static final String MD5 = "d1f0f1ed4af81d45e8a7f71522094174";

    @Before
    public void setUp() throws Exception {
        // Every test loads the program and its streams from the stub server, so it has to run
        // first.
        StubServer.start();
        // isFullScreen is static and outlives the previous test's activity, so it is reset to
        // start each test out of full screen.
        VodPlayFragment.isFullScreen = false;
    }

    /**
     * Waits up to 10 s for every link down to a playing media player, so the tests start with
     * playback under way.
     */
    private static ActivityController<VodProgramDetailsActivity> open(Intent intent) throws Exception {
        ActivityController<VodProgramDetailsActivity> c = Robolectric.buildActivity(VodProgramDetailsActivity.class, intent).setup();
        VodProgramDetailsActivity a = c.get();
        assertTrue(Host.until(() -> a.playerFragment != null && a.playerFragment.player != null
            && a.playerFragment.player.mediaPlayer != null && a.playerFragment.player.mediaPlayer.isPlaying()));
        return c;
    }

    /**
     * putExtra returns the same intent, so tests can add or override extras on the result.
     */
    private static Intent intent(String md5) {
        return new Intent(RuntimeEnvironment.getApplication(), VodProgramDetailsActivity.class)
            .putExtra("extra_play_ip", "203.0.113.20:8080")
            .putExtra("extra_program_md5", md5)
            .putExtra("extra_vod_category", "TV Series")
            .putExtra("extra_is_adult", false)
            .putExtra("extra_is_collect", false);
    }

    @Test
    public void showsTheProgramFromRelateAndTogglesTheFavourite() throws Exception {
        VodProgramDetailsActivity a = open(intent(MD5)).get();
        assertEquals("The Broken Signal", a.tvDetailFilmname.getText().toString());
        // The score is a Spanned text so its parts can carry different text sizes.
        Spanned score = (Spanned) a.tvDetailScore.getText();
        assertEquals("7.3", score.toString());
        // Two TextAppearanceSpan objects cover the three characters of "7.3", and the first one
        // has the larger size.
        TextAppearanceSpan[] spans = score.getSpans(0, 3, TextAppearanceSpan.class);
        assertEquals(2, spans.length);
        assertTrue(spans[0].getTextSize() > spans[1].getTextSize());
        // The ten-point score maps onto the five-star bar: 7.3 / 2 = 3.65.
        assertEquals(3.65f, a.mRatingBar.getRating(), 0.05f);
        assertEquals(View.VISIBLE, a.mEpisodesView.getVisibility());
        // The series' 10 episodes make a single entry in the part list.
        assertEquals(1, a.mEpisodesView.partListRv.getAdapter().getItemCount());
        assertTrue(a.relatedAdapter.getItemCount() > 0);
        // The first stream's play code is the program md5 followed by "-1".
        assertEquals(Collections.singletonList(MD5 + "-1"), Collections.singletonList(a.program.getStream().get(0).getPlayCode()));

        // A separate repository reads what the click stored, so the favourite is checked in
        // storage and not in the activity's fields.
        AlbumRepository albums = new AlbumRepository();
        a.tvDetailCollection.performClick();
        assertTrue(albums.isCollected(MD5));
        assertEquals(3, albums.findAlbum(MD5, 3).getTypeId());
        // Once collected, the button's label offers the removal.
        assertEquals("Remove from favourites", a.tvDetailCollection.getText().toString());
        a.tvDetailCollection.performClick();
        // A second click removes the stored favourite again.
        assertFalse(albums.isCollected(MD5));
    }

    /** DOWN from the player to the third episode, CENTER plays it; down past the parts to a related title, CENTER opens it. */
    @Test
    public void episodeAndRelatedTitleChosenWithTheRemote() throws Exception {
        ActivityController<VodProgramDetailsActivity> c = open(intent(MD5));
        VodProgramDetailsActivity a = c.get();
        // Host.drive returns everything the command loop printed, including the screen dump after
        // each key.
        String screen = Host.drive(c, "DPAD_DOWN\nDPAD_CENTER\n");
        assertTrue(screen.contains("#tv_detail_episodes \"Ep. E03\""));
        // currentIndex counts from zero, so 2 is the third episode, E03.
        assertEquals(2, a.playerFragment.currentIndex);
        assertTrue(Host.until(() -> a.playerFragment.player.mediaPlayer.isPlaying()));
        // Two more DOWN keys pass the parts to a related title; CENTER opens it and finishes this
        // screen.
        screen = Host.drive(c, "DPAD_DOWN\nDPAD_DOWN\nDPAD_CENTER\n");
        assertTrue(a.isFinishing());
        // 21 is the length of `#tv_detail_filmname "`; lastIndexOf takes the last dump, which
        // Host.follow makes of the newly opened details screen.
        String shown = screen.substring(screen.lastIndexOf("#tv_detail_filmname \"") + 21);
        shown = shown.substring(0, shown.indexOf('"'));
        boolean related = false;
        for (ProgrameObjectBeanP p : a.relatedAdapter.vodList) {
            related |= p.getName().equals(shown);
        }
        // The shown name is the failure message, so a wrong title is visible in the report.
        assertTrue(shown, related && !shown.equals("The Broken Signal"));
    }

    @Test
    public void fullScreenAndItsRemoteKeys() throws Exception {
        ActivityController<VodProgramDetailsActivity> c = open(intent(MD5));
        VodProgramDetailsActivity a = c.get();
        VodPlayFragment f = a.playerFragment;
        // CENTER on the playing player switches to full screen.
        Host.drive(c, "DPAD_CENTER\n");
        assertTrue(a.isPlayerFullScreen);
        Host.drive(c, "MENU\n");
        assertTrue(f.menuSettingLayout.isShown());
        // BACK closes the menu, and RIGHT then shows the play bar with its seek bar focused.
        Host.drive(c, "BACK\nDPAD_RIGHT\n");
        assertFalse(f.menuSettingLayout.isShown());
        assertTrue(f.playBarLayout.getBottomLayout().isShown());
        assertTrue(f.playBarLayout.getSeekBar().isFocused());
        // After waiting 1.5 s, CENTER pauses playback.
        Host.drive(c, "wait 1.5\nDPAD_CENTER\n");
        assertTrue(f.isPaused);
        assertFalse(f.player.mediaPlayer.isPlaying());
        // CENTER resumes; BACK hides the play bar but stays in full screen.
        Host.drive(c, "DPAD_CENTER\nBACK\n");
        assertFalse(f.isPaused);
        assertFalse(f.playBarLayout.getBottomLayout().isShown());
        assertTrue(a.isPlayerFullScreen);
        // Only the next BACK leaves full screen, and the activity keeps running.
        Host.drive(c, "BACK\n");
        assertFalse(a.isPlayerFullScreen);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aProgramOpenedFromATopicPlaysOnTheGivenServer() throws Exception {
        // A program with one stream is built by hand and passed in the intent.
        ProgrameObjectBeanP p = new ProgrameObjectBeanP();
        p.setMd5(MD5);
        p.setName("The Broken Signal");
        ProgrameStreamBeanP s = new ProgrameStreamBeanP();
        s.setPlayCode(MD5 + "-1");
        s.setStreamName("E01");
        ArrayList<ProgrameStreamBeanP> streams = new ArrayList<>();
        streams.add(s);
        p.setStream(streams);
        VodProgramDetailsActivity a = open(intent(MD5).putExtra("extra_is_collect", true).putExtra("extra_vod_program", p)).get();
        // The play server list holds only the ip and port passed in the intent.
        assertEquals(Collections.singletonList("203.0.113.20:8080"), a.ips);
        // With extra_is_collect true the favourite button is gone.
        assertEquals(View.GONE, a.tvDetailCollection.getVisibility());
    }

    /** A program that comes without a stream keeps no player, so the full-screen button leaves the page as it is. */
    @Test
    public void aProgramWithoutAStreamStaysOutOfFullScreen() throws Exception {
        ProgrameObjectBeanP p = new ProgrameObjectBeanP();
        p.setMd5(MD5);
        p.setName("The Broken Signal");
        // open() is not used here because it waits for a playing player, which a program without a
        // stream never gets.
        VodProgramDetailsActivity a = Robolectric.buildActivity(VodProgramDetailsActivity.class,
            intent(MD5).putExtra("extra_is_collect", true).putExtra("extra_vod_program", p)).setup().get();
        a.tvDetailFullscreen.performClick();
        assertFalse(a.isPlayerFullScreen);
        // No fragment was added, so no player exists to enter full screen.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }
}
