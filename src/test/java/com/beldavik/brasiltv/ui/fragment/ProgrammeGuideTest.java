/*
 * Robolectric tests drive HomeActivity's Live tab by keys and read LivePlayFragment's private
 * fields by name to check the programme guide, the per-channel EPG page, catch-up playback with
 * its play bar, reservation clashes, the reservation reminder and the reservations page. Each test
 * calls open(), which waits until the guide holds seven days. The EPG tests then reach a channel's
 * page through epgPage, which opens the channel menu and presses RIGHT on a chosen row. Keys reach
 * the screen in one of three ways: full dispatch (key), straight to HomeActivity.onKeyDown
 * (liveKey), or to a focused view first (homeKey). Each helper idles the main looper so posted
 * work has run before the asserts. Reservations made through the UI are read back with a fresh
 * ReservationStore, so the store and the screens share one storage.
 */
package com.beldavik.brasiltv.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.EpgTimeUtils;
import app.ui.PrefsUtil;
import app.ui.ReservationDialog;
import app.ui.ReservationStore;
import cn.ze.player.player.KBPlayer;
import com.beldavik.all.home.act.HomeActivity;
import com.beldavik.brasiltv.model.bean.EpgResultData;
import com.beldavik.brasiltv.model.bean.ReservationList;
import com.beldavik.brasiltv.ui.view.PlayBarLayout;
import com.beldavik.brasiltv.model.bean.Programe;
import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The programme guide, the EPG page, catch-up and reservations on the Live tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ProgrammeGuideTest {
    /**
     * Set by open(), which every test calls before it uses a key helper.
     */
    private HomeActivity host;
    /**
     * The live tab's private playFragment. Most private-field reads below go through it or its
     * child fragments.
     */
    private LivePlayFragment player;

    /**
     * Delegates to LivePlayFragmentTest.get so both test classes look fields up the same way. T is
     * inferred from the assignment at each call site.
     */
    static <T> T get(Object o, String name) {
        return LivePlayFragmentTest.get(o, name);
    }

    /**
     * TAB_CURRENT is static, so a value left by an earlier test would outlive that test's
     * activity. The sort preference is reset because the row indexes used below (row 0 Globo HD,
     * row 3 SBT) depend on the channel order.
     */
    @Before
    public void setUp() {
        // The device is in the guide's own zone, GMT-03:00 (the test JVM's, pom.xml), so guide times are shown as sent.
        LivePlayFragment.TAB_CURRENT = 0;
        PrefsUtil.saveInt("last_sort", 0);
    }

    /**
     * Sends a whole press, DOWN then UP, through the activity's normal dispatch path, then runs
     * the looper's posted work.
     */
    private void key(int code) {
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /** Opens HomeActivity's Live tab in full screen (LivePlayFragmentTest.openLive) once the guide is in. */
    private void open() throws Exception {
        // openLive returns the activity controller, and get() gives the running activity.
        host = LivePlayFragmentTest.openLive().get();
        player = get(host.liveFragment, "playFragment");
        // epgList fills as the guide arrives. Seven entries means the whole week is in, and the
        // date rows and status checks below rely on that.
        assertTrue(Host.until(() -> ((Map<?, ?>) get(player, "epgList")).size() == 7));
    }

    private static String schedule(String file) throws Exception {
        // Reads a raw schedule fixture from the stub server's data directory, so a test can check
        // that a shown title is one the server sent.
        return new String(Files.readAllBytes(StubServer.data("epg/" + file)), StandardCharsets.UTF_8);
    }

    @Test
    public void guideLoadsSevenDaysAndFeedsRowsAndInfoBar() throws Exception {
        open();
        // A renamed channel (as ChannelCategory.mapName renames 4K ones) still finds its guide.
        Programe playing = get(player, "mPlayingPro");
        // The title is changed only after the guide is loaded. The info bar must therefore match
        // the channel to its guide by something other than this exact title.
        playing.setShowTitle("Globo HD (HEVC)");
        // MENU raises the info bar over the full-screen player.
        key(KeyEvent.KEYCODE_MENU);
        InforBarLiveFragment bar = get(player, "mInforBarFragment");
        assertTrue(Host.until(() -> bar.isVisible()));
        String now = bar.curPlayName;
        // In the fixture each title sits between a tab and a newline, so this proves the shown
        // title is a whole entry of the Globo schedule. The failure message is the title itself.
        assertTrue(now, schedule("globo.txt").contains("\t" + now + "\n"));
        assertTrue(bar.mNowPlayInfo.getText().toString().endsWith(now));
        assertFalse(bar.mStartTimeText.getText().toString().isEmpty());
        // The instanceof check runs first, so a null or non-Integer field fails the assert instead
        // of throwing on unboxing.
        assertTrue(get(bar, "maxProgress") instanceof Integer && (int) get(bar, "maxProgress") > 0);
        // The channel list row shows the same current title.
        key(KeyEvent.KEYCODE_BACK);
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        FavFragment list = get(player, "mChannelFragment");
        assertTrue(Host.until(() -> list.isVisible() && list.mChannelListView.getCount() > 0));
        // Builds row 0's view straight from the adapter, apart from what is on screen. Its
        // item_title2 must carry the same now-playing title as the info bar.
        TextView title2 = list.mChannelListView.getAdapter().getView(0, null, list.mChannelListView).findViewById(com.beldavik.brasiltv.R.id.item_title2);
        assertEquals(now, title2.getText().toString());
    }

    /** A key no view takes: HomeActivity.onKeyDown hands it to the live tab. */
    private void liveKey(int code) {
        // Goes straight to onKeyDown, skipping the focused view. No UP is sent.
        host.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowLooper.idleMainLooper();
    }

    /** A key as HomeActivity gets it: the focused view first, then the live tab (onKeyDown). */
    private void homeKey(View focused, int code) {
        // As on a device, the activity's onKeyDown sees the DOWN only when the focused view leaves
        // it unhandled. The UP goes to the view in both cases.
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        if (!focused.dispatchKeyEvent(down)) {
            host.onKeyDown(code, down);
        }
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the menu, moves to the channel row and opens its EPG page with RIGHT. */
    private ReservationEpgFragment epgPage(int row) throws Exception {
        // CENTER with no view taking it opens the channel menu.
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        FavFragment list = get(player, "mChannelFragment");
        View arrow = get(player, "changeRight");
        // The wait also covers the changeRight arrow, so RIGHT is sent only once the menu shows
        // it.
        assertTrue(Host.until(() -> list.isVisible() && list.mChannelListView.getCount() > 0
                && arrow.getVisibility() == View.VISIBLE));
        // The list takes focus before setSelection, so the following RIGHT starts from the chosen
        // row.
        list.mChannelListView.requestFocus();
        list.mChannelListView.setSelection(row);
        ShadowLooper.idleMainLooper();
        // Sent through homeKey, so the channel list gets RIGHT before the live tab does.
        homeKey(list.mChannelListView, KeyEvent.KEYCODE_DPAD_RIGHT);
        ReservationEpgFragment page = get(player, "mReservationEpgFragment");
        assertNotNull(page);
        // The page counts as ready once its date list holds thirteen rows. The tests treat
        // position 6 as today, 5 as yesterday and 7 as tomorrow.
        assertTrue(Host.until(() -> page.isVisible() && page.lvDate.getCount() == 13));
        return page;
    }

    private static int rowWithStatus(ReservationEpgFragment page, int status) {
        // Walks the rows shown for the selected date in order and returns the first whose status
        // matches, or -1 when none does. Status 0 is ended, 1 is airing and 2 is future, as the
        // asserts below use them.
        for (int i = 0; i < page.epgAdapter.getCount(); i++) {
            if (EpgTimeUtils.getProgramStatus((EpgResultData) page.epgAdapter.getItem(i)) == status) {
                return i;
            }
        }
        return -1;
    }

    private Programe playing() {
        return get(player, "mPlayingPro");
    }

    @Test
    public void epgPageSwitchesReservesAndPlaysCatchUp() throws Exception {
        open();
        ReservationEpgFragment page = epgPage(3);
        assertEquals("BR: SBT", page.programe.getSid());
        // The page opens on today, position 6.
        assertEquals(6, page.lvDate.getSelectedItemPosition());
        // Tomorrow: a future programme toggles its reservation.
        page.lvDate.performItemClick(null, 7, 7);
        EpgResultData next = (EpgResultData) page.epgAdapter.getItem(0);
        assertEquals(2, EpgTimeUtils.getProgramStatus(next));
        // The same row click toggles the reservation: the first click stores it, the second
        // removes it. Both are read back by channel id, title, time and date.
        page.lvList.performItemClick(null, 0, 0);
        ReservationStore store = new ReservationStore();
        assertTrue(store.hasReservation("BR: SBT", next.getTitle(), next.getTime(), next.getDate()));
        page.lvList.performItemClick(null, 0, 0);
        assertFalse(store.hasReservation("BR: SBT", next.getTitle(), next.getTime(), next.getDate()));
        // Yesterday: catch-up rows only; an ended programme plays as catch-up.
        page.lvDate.performItemClick(null, 5, 5);
        assertTrue(page.epgAdapter.getCount() > 0);
        EpgResultData ended = (EpgResultData) page.epgAdapter.getItem(0);
        assertEquals(0, EpgTimeUtils.getProgramStatus(ended));
        // Ended rows carry the catch-up server address from the guide data.
        assertEquals("archive.example:8010", ended.getPlayBackIp());
        page.lvList.performItemClick(null, 0, 0);
        // Playing an ended programme leaves live mode.
        assertFalse((boolean) get(player, "isLivePlay"));
        KBPlayer kb = get(player, "mPlayer");
        assertTrue(Host.until(() -> kb.mediaPlayer.isPlaying() && kb.mediaPlayer.getDuration() > 0));
        // Today: the airing programme switches to the page's channel, live.
        page.lvDate.performItemClick(null, 6, 6);
        int airing = rowWithStatus(page, 1);
        assertTrue(airing >= 0);
        // The airing row is looked up rather than fixed, because which programme airs depends on
        // the clock.
        page.lvList.performItemClick(null, airing, airing);
        assertTrue((boolean) get(player, "isLivePlay"));
        assertTrue(Host.until(() -> "BR: SBT".equals(playing().getSid()) && ((KBPlayer) get(player, "mPlayer")).mediaPlayer != null
                && ((KBPlayer) get(player, "mPlayer")).mediaPlayer.isPlaying()));
        // The live URL carries the channel id URL-encoded, with ':' as %3A and the space as %20.
        assertTrue(((String) get(player, "playUrl")).contains("/sid=BR%3A%20SBT/"));
    }

    @Test
    public void catchUpPlayBarPausesSeeksAndBackTwiceReturnsToLive() throws Exception {
        open();
        ReservationEpgFragment page = epgPage(0);
        page.lvDate.performItemClick(null, 5, 5);
        // Yesterday's row 1 is an ended programme. Its start and stop times give the expected
        // catch-up length.
        EpgResultData ended = (EpgResultData) page.epgAdapter.getItem(1);
        page.lvList.performItemClick(null, 1, 1);
        KBPlayer kb = get(player, "mPlayer");
        PlayBarLayout bar = get(player, "mPlayBar");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(Host.until(() -> kb.mediaPlayer != null && kb.mediaPlayer.isPlaying() && kb.mediaPlayer.getDuration() > 0));
        long length = kb.mediaPlayer.getDuration();
        // The stream must last exactly the programme: stop minus start in minutes, from HH:mm,
        // times 60000 ms. For example, 10:00-11:30 gives (690 - 600) * 60000 = 5400000 ms.
        assertEquals(length, (Integer.parseInt(ended.getStop().replace(":", "").substring(0, 2)) * 60
                + Integer.parseInt(ended.getStop().substring(3)) - Integer.parseInt(ended.getStart().substring(0, 2)) * 60
                - Integer.parseInt(ended.getStart().substring(3))) * 60000L);
        // State 3 is playing and 2 is paused. The bar must reach playing on its own within 500 ms
        // of playback starting.
        assertTrue("the bar turns to playing", Host.until(java.time.Duration.ofMillis(500), () -> bar.getState() == 3));
        // In catch-up, CENTER toggles pause. It is pressed twice to check both ways.
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(kb.mediaPlayer.isPlaying());
        assertEquals("paused", 2, bar.getState());
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(kb.mediaPlayer.isPlaying());
        // RIGHT opens the bar on the seek bar; RIGHT there seeks forward.
        liveKey(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(View.VISIBLE, bar.getBottomLayout().getVisibility());
        int before = bar.getSeekBar().getProgress();
        // Both presses go to the seek bar first, so it handles them before the live tab could.
        homeKey(bar.getSeekBar(), KeyEvent.KEYCODE_DPAD_RIGHT);
        homeKey(bar.getSeekBar(), KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(bar.getSeekBar().getProgress() > before);
        // Progress spans 0 to 10000 over the stream, so the position is progress times
        // length/10000, to within one second. With length 5400000 each unit is 540 ms, so progress
        // 200 is 108000 ms.
        assertEquals(bar.getSeekBar().getProgress() * (length / 10000), kb.mediaPlayer.getCurrentPosition(), 1000);
        // The buffering the player reports around the seek ends the bar's seeking state: CENTER pauses.
        assertTrue(Host.until(java.time.Duration.ofMillis(500), () -> bar.getState() == 3));
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(kb.mediaPlayer.isPlaying());
        // BACK hides the bar, the second BACK returns to live.
        liveKey(KeyEvent.KEYCODE_BACK);
        // The first BACK hides only the bottom layout. Playback stays in catch-up.
        assertEquals(View.GONE, bar.getBottomLayout().getVisibility());
        assertFalse((boolean) get(player, "isLivePlay"));
        liveKey(KeyEvent.KEYCODE_BACK);
        // The second BACK returns to live, hides the whole bar and plays row 0's channel, Globo
        // HD, again.
        assertTrue((boolean) get(player, "isLivePlay"));
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(((String) get(player, "playUrl")).contains("/sid=BR%3A%20Globo%20HD/"));
    }

    @Test
    public void reservingAtATakenStartAsksToReplace() throws Exception {
        open();
        ReservationEpgFragment page = epgPage(0);
        // Reserves Globo HD's first programme tomorrow. This is the slot that the SBT reservation
        // below clashes with.
        page.lvDate.performItemClick(null, 7, 7);
        EpgResultData globo = (EpgResultData) page.epgAdapter.getItem(0);
        page.lvList.performItemClick(null, 0, 0);
        // LEFT on the date list leaves the EPG page before the SBT page is opened.
        homeKey(page.lvDate, KeyEvent.KEYCODE_DPAD_LEFT);
        page = epgPage(3);
        page.lvDate.performItemClick(null, 7, 7);
        EpgResultData sbt = (EpgResultData) page.epgAdapter.getItem(0);
        assertEquals("both open the day at 00:00", globo.getStart(), sbt.getStart());
        page.lvList.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // The clash dialog is added under the tag ReservationEpgFragment. The reminder below uses
        // LivePlayActivity.
        ReservationDialog dialog = (ReservationDialog) player.getFragmentManager().findFragmentByTag("ReservationEpgFragment");
        assertNotNull("a clash asks first", dialog);
        assertTrue(dialog.tipOneText.getText().toString().contains("Globo HD"));
        ReservationStore store = new ReservationStore();
        // Nothing is stored before the user confirms.
        assertFalse(store.hasReservation("BR: SBT", sbt.getTitle(), sbt.getTime(), sbt.getDate()));
        dialog.getDialog().findViewById(com.beldavik.brasiltv.R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(store.hasReservation("BR: SBT", sbt.getTitle(), sbt.getTime(), sbt.getDate()));
        // Confirming replaces the booking: the SBT reservation is stored and the clashing Globo HD
        // one is removed.
        assertFalse(store.hasReservation("BR: Globo HD", globo.getTitle(), globo.getTime(), globo.getDate()));
    }

    @Test
    public void reminderCountsDownAndConfirmPlaysTheReservedChannel() throws Exception {
        open();
        // Reservations on another channel over the next minutes: the reservation poll (every 56 s,
        // since the player started) looks one minute ahead and raises the reminder in full screen.
        ReservationStore store = new ReservationStore();
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("HH:mm");
        // s takes 60, 90 and 120 seconds. The HH:mm format drops seconds, so the three starts
        // spread over the next few minute slots.
        for (int s = 60; s <= 120; s += 30) {
            java.util.Date at = new java.util.Date(System.currentTimeMillis() + s * 1000L);
            // The time field is start-23:59, with the start also stored on its own.
            store.saveReservation(new ReservationList("BR: SBT", "SBT", day.format(at), time.format(at) + "-23:59", time.format(at), "Chaves", "SBT", 1));
        }
        // The wait is retried up to eight times, since one Host.until may end before a 56 s poll
        // comes round.
        for (int i = 0; i < 8 && player.getFragmentManager().findFragmentByTag("LivePlayActivity") == null; i++) {
            Host.until(() -> player.getFragmentManager().findFragmentByTag("LivePlayActivity") != null);
        }
        ReservationDialog dialog = (ReservationDialog) player.getFragmentManager().findFragmentByTag("LivePlayActivity");
        assertNotNull(dialog);
        // The reminder counts down from 60. After two seconds of looper time it must read 58.
        assertTrue(dialog.tipOneText.getText().toString().contains("60"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(dialog.tipOneText.getText().toString().contains("58"));
        // Read before confirming, because confirming deletes this reservation.
        ReservationList reminded = get(player, "mRemindReservation");
        dialog.getDialog().findViewById(com.beldavik.brasiltv.R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("BR: SBT", playing().getSid());
        assertFalse("confirming removes the reminder", store.hasReservation("BR: SBT", "Chaves", reminded.getTime(), reminded.getDate()));
        // Removes today's reservations, and tomorrow's if two minutes ahead crosses midnight, so
        // they do not reach other tests.
        store.deleteByDate(day.format(new java.util.Date()));
        store.deleteByDate(day.format(new java.util.Date(System.currentTimeMillis() + 120000L)));
    }

    @Test
    public void subscribeListsMarksDeletesClearsAndPurges() throws Exception {
        ReservationStore store = new ReservationStore();
        // day holds yesterday, today and tomorrow as yyyyMMdd, at indexes 0, 1 and 2.
        String[] day = new String[3];
        for (int i = -1; i <= 1; i++) {
            day[i + 1] = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() + i * 86400000L));
        }
        // Saved before open(), so the page starts with one expired reservation and two for
        // tomorrow.
        store.saveReservation(new ReservationList("BR: Globo HD", "Globo HD", day[0], "10:00-11:00", "10:00", "Old", "Globo HD", 1));
        store.saveReservation(new ReservationList("BR: SBT", "SBT", day[2], "10:00-12:00", "10:00", "Chaves", "SBT", 1));
        store.saveReservation(new ReservationList("BR: Record", "Record", day[2], "13:00-17:00", "13:00", "Balanço Geral", "Record", 1));
        open();
        liveKey(KeyEvent.KEYCODE_DPAD_CENTER);
        ListView tabs = get(player, "mTabListView");
        // Tab 1 is the reservations page. Its date list starts at today (row 0), and row 1 is
        // tomorrow.
        tabs.performItemClick(null, 1, 1);
        SubscribeFragment subscribe = get(player, "mSubscribeFragment");
        assertTrue(Host.until(() -> subscribe.isVisible() && subscribe.mDateListView.getCount() == 7));
        subscribe.mDateListView.performItemClick(null, 1, 1);
        assertEquals(2, subscribe.mContentListView.getCount());
        // Marking a row deletes it once the page is left.
        subscribe.mContentListView.performItemClick(null, 0, 0);
        tabs.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        assertEquals(1, store.getReservationsByDate(day[2]).size());
        // Coming back purges expired ones.
        tabs.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(store.getReservationsByDate(day[0]).isEmpty());
        assertEquals("today has none", 0, subscribe.mContentListView.getCount());
        // Clearing a day asks first (dialog type 2).
        subscribe.mDateListView.performItemClick(null, 1, 1);
        subscribe.mClearImage.performClick();
        ShadowLooper.idleMainLooper();
        ReservationDialog dialog = subscribe.clearDialog;
        assertTrue(dialog.isVisible());
        dialog.getDialog().findViewById(com.beldavik.brasiltv.R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(store.getReservationsByDate(day[2]).isEmpty());
        assertEquals(0, subscribe.mContentListView.getCount());
    }
}
