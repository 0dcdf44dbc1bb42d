/*
 * Plays a series of ten 45-minute episodes in VodPlayFragment inside a bare FragmentActivity, with
 * the StubServer serving the streams. play() passes the host list, category, program, episode
 * index and adult flag as arguments, then waits until the player runs with a known duration;
 * elapse() advances the main looper's clock. The tests cover moving to another host, the resume
 * dialog, the next episode on completion, saved progress and the video-size setting.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.ze.player.player.KBPlayer;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.Bean.ProgrameStreamBeanP;
import com.beldavik.vod.db.Album;

import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class VodPlayFragmentTest {
    /** "The Broken Signal" of the stand-in catalogue: a series of 10 episodes of 45 min. */
    private static final String MD5 = "d1f0f1ed4af81d45e8a7f71522094174";
    private static final String HOST = "203.0.113.20:8080";
    private final AlbumRepository albums = new AlbumRepository();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // A static field: without this reset, a test that went full screen would leave it on for
        // the next fragment.
        VodPlayFragment.isFullScreen = false;
    }

    private static ProgrameObjectBeanP program() {
        ProgrameObjectBeanP p = new ProgrameObjectBeanP();
        p.setMd5(MD5);
        p.setName("The Broken Signal");
        p.setTotal_num("10");
        p.setCurrent_num("10");
        ArrayList<ProgrameStreamBeanP> streams = new ArrayList<>();
        for (int e = 1; e <= 10; e++) {
            ProgrameStreamBeanP s = new ProgrameStreamBeanP();
            s.setPlayCode(MD5 + "-" + e);
            s.setStreamName(String.format("E%02d", e));
            streams.add(s);
        }
        p.setStream(streams);
        return p;
    }

    private static VodPlayFragment play(int index, boolean adult, String... ips) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VodPlayFragment fragment = new VodPlayFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("extra_play_ip", new ArrayList<>(Arrays.asList(ips)));
        args.putString("extra_vod_category", "TV Series");
        args.putSerializable("extra_vod_program", program());
        args.putInt("extra_video_play_index", index);
        args.putBoolean("extra_is_adult", adult);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waiting for a positive duration and a playing player keeps the tests from seeking or
        // reading positions on a stream that is not yet prepared.
        assertTrue(Host.until(() -> fragment.durationMs > 0 && fragment.player.mediaPlayer.isPlaying()));
        return fragment;
    }

    private static void elapse(long ms) {
        // Runs the main-looper tasks due within ms while advancing its clock; work off the main
        // looper needs real time, hence the Thread.sleep between two calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsAnEpisodeFromTheNextHostAfterAnErrorAndSeeksBack() throws Exception {
        // The first host refuses the stream (404): the player reports an error, the next host plays.
        VodPlayFragment f = play(2, false, "203.0.113.99:8080", HOST);
        // The first address is meant to fail, so playback with the full 45 × 60000 ms duration
        // shows that the second host took over.
        assertEquals(45 * 60000, f.durationMs);
        assertEquals(2, f.currentIndex);
        // The seek bar (0..10000) seeks to a share of the duration.
        f.playBarLayout.listener.onProgressChanged(5000);
        elapse(1000);
        Thread.sleep(1100);
        elapse(1000);
        long before = f.player.mediaPlayer.getCurrentPosition();
        assertTrue(before >= 45 * 30000);
        // A player error mid-stream reloads on the next host and resumes where it was.
        f.player.onError(f.player.mediaPlayer, 1, -1004);
        assertTrue(Host.until(() -> f.player.mediaPlayer != null && f.player.mediaPlayer.isPlaying()));
        assertTrue(f.player.mediaPlayer.getCurrentPosition() >= before - 1000);
    }

    @Test
    public void resumeDialogContinuesOrRestarts() throws Exception {
        Album record = new Album();
        record.setTypeId(2);
        record.setProgramMd5(MD5);
        record.setRecordNum(1);
        // 600000 ms is the 00:10:00 the dialog shows; typeId 2 is the kind that later tests look
        // up with findAlbum(MD5, 2).
        record.setRecordTime(600000);
        albums.saveAlbum(record);
        // Continue (here by the 6 s countdown) seeks to the record.
        VodPlayFragment f = play(1, false, HOST);
        ContinuePlayDialog dialog = (ContinuePlayDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Last watched at 00:10:00", dialog.playDateView.getText().toString());
        // 6.5 s passes the 6 s countdown, which closes the dialog and seeks to the record.
        elapse(6500);
        assertFalse(dialog.isShowing());
        assertTrue(f.player.mediaPlayer.getCurrentPosition() >= 600000);
        // From the beginning leaves the position at the start.
        VodPlayFragment g = play(1, false, HOST);
        ContinuePlayDialog again = (ContinuePlayDialog) ShadowDialog.getLatestDialog();
        again.playButton.performClick();
        assertFalse(again.isShowing());
        assertTrue(g.player.mediaPlayer.getCurrentPosition() < 10000);
    }

    @Test
    public void completionPlaysTheNextEpisodeInTheStoredDirection() throws Exception {
        VodPlayFragment f = play(4, false, HOST);
        // Two seconds from the end, three seconds of looper time let the episode complete; the
        // default order goes from index 4 to 5.
        f.player.mediaPlayer.seekTo(f.durationMs - 2000);
        elapse(3000);
        assertEquals(5, f.currentIndex);
        // Setting vod_stream_sort to false in the config preferences reverses the order, so the
        // next completion goes back from 5 to 4.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
            .putBoolean("vod_stream_sort", false).commit();
        assertTrue(Host.until(() -> f.player.mediaPlayer != null && f.player.mediaPlayer.isPlaying()));
        f.player.mediaPlayer.seekTo(f.durationMs - 2000);
        elapse(3000);
        assertEquals(4, f.currentIndex);
    }

    @Test
    public void progressIsSavedOnlyPastOneSecondAndNotForAdults() throws Exception {
        // For an adult program no record is written, even after 5 s of playback.
        VodPlayFragment adult = play(3, true, HOST);
        elapse(5000);
        adult.onPause();
        adult.player.stop();
        assertNull(albums.findAlbum(MD5, 2));

        VodPlayFragment f = play(3, false, HOST);
        f.onPause();
        assertNull("under 1 s nothing is saved", albums.findAlbum(MD5, 2));
        elapse(5000);
        f.onPause();
        Album saved = albums.findAlbum(MD5, 2);
        // The record holds the episode index, a position of at least the 5 s played, and the host
        // that served it.
        assertEquals(3, saved.getRecordNum());
        assertTrue(saved.getRecordTime() >= 5000);
        assertEquals(HOST, saved.getRecordIp());
        // Within the last 10 s the record restarts the episode.
        f.player.mediaPlayer.seekTo(f.durationMs - 5000);
        f.onPause();
        assertEquals(0, albums.findAlbum(MD5, 2).getRecordTime());
    }

    @Test
    public void settingsMenuStoresTheVideoSize() throws Exception {
        VodPlayFragment f = play(0, false, HOST);
        f.setFullScreen(true);
        f.toggleMenu();
        assertTrue(f.menuSettingLayout.isShown());
        f.menuSettingLayout.findViewById(R.id.mVideoSizeLayout).performClick();
        OptionPopup popup = (OptionPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.mSubtitleRec);
        // The popup's list is measured and laid out by hand at 360 × 336 px, so its rows exist as
        // children that can be read and clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(336, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 336);
        assertEquals("16:9", ((TextView) list.getChildAt(1).findViewById(R.id.mSubTitleText)).getText().toString());
        list.getChildAt(1).performClick();
        assertFalse(popup.isShowing());
        // Row 1, 16:9, stores 1 under vod_play_ratio (3 is only the default for this read) and
        // sets the player's ratio to 16:9.
        assertEquals(1, PrefsUtil.getInt("vod_play_ratio", 3));
        assertEquals(KBPlayer.KBPlayerRatio.KBPLAYER_16_9, f.player.ratio);
    }
}
