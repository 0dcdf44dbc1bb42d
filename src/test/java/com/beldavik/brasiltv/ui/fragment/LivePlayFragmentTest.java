/*
 * Exercises the live-TV player inside HomeActivity. openLive starts StubServer, builds
 * HomeActivity, waits until the Live tab's LivePlayFragment plays a channel and enters full
 * screen. Each test then sends remote keys through key or Host.drive and reads the fragment's
 * private fields by reflection with get. The tests cover list building and sorting by the stored
 * last_sort, channel up, down, number entry and recall, the info bar, favourites, categories,
 * search, the adult password lock and lock windows. TAB_CURRENT is static, so @Before resets it
 * before each test.
 */
package com.beldavik.brasiltv.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import app.ui.LiveFavDao;
import app.ui.PrefsUtil;
import app.ui.ProgramStore;
import cn.ze.player.player.KBPlayer;
import com.beldavik.all.home.act.HomeActivity;
import com.beldavik.brasiltv.model.bean.Programe;
import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class LivePlayFragmentTest {
    /**
     * Filled by open(), which each test calls itself; until then the three fields are null.
     */
    private ActivityController<HomeActivity> screen;
    private HomeActivity host;
    private LivePlayFragment player;

    /**
     * Reads a private field by name, looking only in the object's own class, because
     * getDeclaredField does not search superclasses. Any reflection failure becomes a
     * RuntimeException. The cast is unchecked, so a wrong T fails only where the value is used.
     */
    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Programe playing() {
        return get(player, "mPlayingPro");
    }

    /**
     * Sends a down and then an up event through the activity, then runs the main looper's pending
     * tasks so the handlers have acted before the test asserts.
     */
    private void key(int code) throws InterruptedException {
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due, which is how the timed
     * number entry is driven without real sleeping.
     */
    private static void wait(int ms) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Opens HomeActivity as the gate hands it over, waits for its Live tab to play the first channel
     * and enters full screen with the remote (DOWN to the list, RIGHT to the player, CENTER).
     */
    static ActivityController<HomeActivity> openLive() throws Exception {
        StubServer.start();
        Host.bindServices();
        // Host.homeIntent() supplies the intent HomeActivity is started with.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, Host.homeIntent()).setup();
        HomeActivity home = c.get();
        // Host.until is polled until the fragment field is set; the assert fails if it never is.
        assertTrue(Host.until(() -> get(home.liveFragment, "playFragment") != null));
        LivePlayFragment player = get(home.liveFragment, "playFragment");
        // Playback counts only once a channel is chosen and the player's media player reports
        // playing. The fields are read afresh on each poll because they are filled in later.
        assertTrue("plays through the proxy", Host.until(() -> {
            KBPlayer kb = get(player, "mPlayer");
            return get(player, "mPlayingPro") != null && kb != null && kb.mediaPlayer != null && kb.mediaPlayer.isPlaying();
        }));
        Host.drive(c, "DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertTrue("full screen", (boolean) get(player, "isFullScreen"));
        return c;
    }

    private void open() throws Exception {
        screen = openLive();
        host = screen.get();
        player = get(host.liveFragment, "playFragment");
    }

    @Before
    public void clean() {
        // TAB_CURRENT is shared by every instance, so a value left by an earlier test would change
        // which tab opens.
        LivePlayFragment.TAB_CURRENT = 0;
    }

    @Test
    public void buildsTheChannelListsAndPlaysTheFirstChannel() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        ArrayList<Programe> list = get(player, "mCurrentList");
        assertEquals("BR: Globo HD", list.get(0).getSid());
        // With last_sort 0, the main list holds 11 channels in stored order, starting with Globo
        // HD.
        assertEquals(11, list.size());
        assertEquals("BR: Globo HD", playing().getSid());
        String url = get(player, "playUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1:8090/uid=") && url.endsWith("/sid=BR%3A%20Globo%20HD/ip=stream.example/port=8088/t.ts"));
        java.util.Map<String, ArrayList<Programe>> lists = get(player, "mCategoryList");
        assertFalse("an empty category is dropped", lists.containsKey("Vazio"));
        assertEquals(1, lists.get("Adultos").size());
        assertTrue("adult channels are locked", new ProgramStore().containsSid("BR: Adult One"));
        // Advancing 1.5 s gives the player time to report, after which the loading box must be
        // hidden.
        wait(1500);
        assertEquals("the loading box goes once the player reports", View.GONE, ((View) get(player, "LoadingLayout")).getVisibility());
    }

    @Test
    public void restoresTheLastChannelAndSortsByLastSort() throws Exception {
        PrefsUtil.saveInt("last_sort", 2);
        PrefsUtil.saveString("LiveLastChannelName", "BR: SBT");
        open();
        assertEquals("BR: SBT", playing().getSid());
        ArrayList<Programe> list = get(player, "mCurrentList");
        List<String> titles = new ArrayList<>();
        for (Programe p : list) {
            titles.add(p.getShowTitle());
        }
        List<String> sorted = new ArrayList<>(titles);
        // last_sort 2 must give Z-A order ignoring case, so a copy is sorted that way and compared
        // with the list as shown.
        sorted.sort(String.CASE_INSENSITIVE_ORDER.reversed());
        assertEquals(sorted, titles);
    }

    @Test
    public void channelUpDownNumberAndRecall() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        // UP moves to the next channel. ZOOM_OUT then recalls the one played before, at its
        // position 0.
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("BR: Globo HD+", playing().getSid());
        key(KeyEvent.KEYCODE_ZOOM_OUT);
        assertEquals("recall", "BR: Globo HD", playing().getSid());
        assertEquals("at its own number", 0, (int) get(player, "mCurrentPlayPos"));
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertEquals("BR: Globo HD+", playing().getSid());
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        // Two DOWNs from the second channel pass the first and wrap round to the last channel of
        // the 11.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("down wraps to the last channel", "AR: TV Publica", playing().getSid());
        key(KeyEvent.KEYCODE_4);
        wait(1000);
        // Digit 4 starts a number entry. After 1000 ms the old channel still plays; the further
        // 100 + 1100 ms carries past the 1.1 s delay and channel 4 (SBT) starts.
        assertEquals("the number waits 1.1 s", "AR: TV Publica", playing().getSid());
        wait(100);
        wait(1100);
        assertEquals("BR: SBT", playing().getSid());
        key(KeyEvent.KEYCODE_ZOOM_OUT);
        assertEquals("recall", "AR: TV Publica", playing().getSid());
        key(KeyEvent.KEYCODE_9);
        key(KeyEvent.KEYCODE_9);
        wait(1100);
        // 99 is past the 11 channels, so a toast appears and the current channel keeps playing.
        assertNotNull("no channel 99", ShadowToast.getLatestToast());
        assertEquals("AR: TV Publica", playing().getSid());
    }

    @Test
    public void infoBarMenuAndFavourite() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        key(KeyEvent.KEYCODE_MENU);
        InforBarLiveFragment bar = get(player, "mInforBarFragment");
        assertTrue(Host.until(() -> bar.isVisible()));
        assertEquals("Globo HD", bar.mChannelName.getText().toString());
        // The info bar numbers channels from 1, so position 0 shows "1".
        assertEquals("1", bar.mTextChannelIndex.getText().toString());
        // AT marks the playing channel as a favourite.
        key(KeyEvent.KEYCODE_AT);
        assertTrue(new LiveFavDao().isFavorite("BR: Globo HD"));
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        View menu = get(player, "mMenuLayout");
        assertEquals(View.VISIBLE, menu.getVisibility());
        FavFragment list = get(player, "mChannelFragment");
        assertTrue(Host.until(() -> list.isVisible() && list.mChannelListView.getCount() == 11));
        // Row 3 of the 11-row list is SBT. Clicking it plays that channel, and the menu then hides
        // on its own.
        list.mChannelListView.performItemClick(null, 3, 3);
        assertEquals("BR: SBT", playing().getSid());
        assertTrue(Host.until(() -> menu.getVisibility() == View.GONE));
    }

    /** Opens the player's menu on the search tab and returns the search page once it shows. */
    private SearchFragment openSearch() throws Exception {
        open();
        key(KeyEvent.KEYCODE_DPAD_CENTER);
        // tabListDoClick is private, so it is invoked by reflection with tab 0 to reach the search
        // tab without key navigation.
        java.lang.reflect.Method click = LivePlayFragment.class.getDeclaredMethod("tabListDoClick", int.class);
        click.setAccessible(true);
        click.invoke(player, 0);
        SearchFragment search = get(player, "mSearchFragment");
        assertTrue(Host.until(() -> search.isVisible()));
        return search;
    }

    @Test
    public void searchListsPrefixMatchesFirstAndPlaysAResult() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        SearchFragment search = openSearch();
        // Pressing only the on-screen B key searches by that letter. Seven results come back, with
        // the title that starts with it first.
        search.B.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ArrayList<Programe> found = get(search, "searchResults");
        assertEquals("Band", found.get(0).getShowTitle());
        assertEquals(7, found.size());
        search.mRecyclerResult.performItemClick(null, 0, 0);
        assertEquals("BR: Band", playing().getSid());
    }

    @Test
    public void searchTypedWithTheSpaceKeyFindsATitleOfTwoWords() throws Exception {
        SearchFragment search = openSearch();
        // G, L, O, B, O, the space key (found by its id) and N are clicked in turn. The looper
        // runs after each click so every key is handled before the next.
        for (View letter : new View[] {search.G, search.L, search.O, search.B, search.O,
                search.getView().findViewById(com.beldavik.brasiltv.R.id.mImageSpace), search.N}) {
            letter.performClick();
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        ArrayList<Programe> found = get(search, "searchResults");
        assertEquals(1, found.size());
        assertEquals("Globo News", found.get(0).getShowTitle());
    }

    @Test
    public void lockedChannelPlaysOnceThePasswordIsTyped() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        // The password is stored before the screen opens, so the locked adult channel asks for it.
        PrefsUtil.saveString("adultPwd", "1234");
        open();
        // Channel number 9, after the 1.1 s wait, is the adult channel. The password dialog shows,
        // and playUrl keeps the previous channel until the password is typed.
        key(KeyEvent.KEYCODE_9);
        wait(1100);
        assertTrue(Host.until(() -> player.getFragmentManager().findFragmentByTag("dialog") != null));
        assertTrue("held back", ((String) get(player, "playUrl")).contains("Globo%20HD/"));
        Host.drive(screen, "1\n2\n3\n4\nDPAD_CENTER\n");
        assertNull(player.getFragmentManager().findFragmentByTag("dialog"));
        assertTrue(((String) get(player, "playUrl")).contains("Adult%20One/"));
        // DOWN and then UP return to the adult channel. playUrl still pointing at it shows that it
        // played without a second prompt.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        key(KeyEvent.KEYCODE_DPAD_UP);
        assertTrue("not asked again", ((String) get(player, "playUrl")).contains("Adult%20One/"));
    }

    @Test
    public void favouritesTabListsTheFavourites() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        ArrayList<Programe> all = get(player, "mCurrentList");
        LiveFavDao favs = new LiveFavDao();
        // Positions 3 and 9 of the list become the only two favourites.
        favs.addFavorite(all.get(3));
        favs.addFavorite(all.get(9));
        // The menu opens on the guide; LEFT to the channel list, LEFT to the tabs, UP to Favourites.
        Host.drive(screen, "DPAD_CENTER\nDPAD_LEFT\nDPAD_LEFT\nDPAD_UP\nDPAD_RIGHT\n");
        FavFragment list = get(player, "mChannelFragment");
        assertEquals("Favourites", list.mChannelTitle.getText().toString());
        assertEquals(2, list.mChannelListView.getCount());
        // AT on the first favourite row (SBT) unmarks it and the row disappears. CENTER then plays
        // the row that took its place, AR: Telefe.
        Host.drive(screen, "AT\nDPAD_CENTER\n");
        assertFalse(favs.isFavorite("BR: SBT"));
        assertEquals("unmarked, the row goes", 1, list.mChannelListView.getCount());
        assertEquals("AR: Telefe", playing().getSid());
    }

    @Test
    public void choosingACategoryListsItsChannels() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        // DOWN from the channel-list tab enters the categories: Abertos, Noticias, Argentina.
        Host.drive(screen, "DPAD_CENTER\nDPAD_LEFT\nDPAD_LEFT\nDPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\n");
        FavFragment list = get(player, "mChannelFragment");
        assertEquals("Argentina", list.mChannelTitle.getText().toString());
        assertEquals(2, list.mChannelListView.getCount());
        Host.drive(screen, "DPAD_RIGHT\nDPAD_CENTER\n");
        assertEquals("AR: Telefe", playing().getSid());
        // The category holds two channels, so DOWN from Telefe goes to the other Argentine channel
        // rather than to the main list.
        key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("channel down stays in the category", "AR: TV Publica", playing().getSid());
    }

    /**
     * Reads each row's item as a Programe and collects its display title, in list order.
     */
    private static List<String> titles(android.widget.ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((Programe) list.getItemAtPosition(i)).getShowTitle());
        }
        return titles;
    }

    @Test
    public void menuKeySortsTheListsAndKeepsTheSort() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        // MENU on the channel list moves last_sort from 0 to 1, which sorts A-Z ignoring case.
        Host.drive(screen, "DPAD_CENTER\nDPAD_LEFT\nMENU\n");
        FavFragment list = get(player, "mChannelFragment");
        List<String> sorted = new ArrayList<>(titles(list.mChannelListView));
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, titles(list.mChannelListView));
        assertEquals(1, PrefsUtil.getInt("last_sort", 0));
        java.util.Map<String, ArrayList<Programe>> lists = get(player, "mCategoryList");
        // The other categories are sorted after the visible list, so the check polls until Abertos
        // starts with Band.
        assertTrue("every category follows", Host.until(() -> lists.get("Abertos").get(0).getSid().equals("BR: Band")));
        // A second MENU moves last_sort to 2, so the expected order is the A-Z list reversed.
        key(KeyEvent.KEYCODE_MENU);
        java.util.Collections.reverse(sorted);
        // The sorting thread turns the list A-Z and back to Z-A in place.
        assertTrue(Host.until(() -> sorted.equals(titles(list.mChannelListView))));
        assertEquals(2, PrefsUtil.getInt("last_sort", 0));
    }

    /** Clears the focused time field with the remote and types a time into it. */
    private void retype(String time) throws InterruptedException {
        // MOVE_END puts the cursor at the end, so five DELs erase up to five characters, the
        // length of an HH:MM time. The time is then appended to whichever EditText holds the
        // focus.
        key(KeyEvent.KEYCODE_MOVE_END);
        for (int i = 0; i < 5; i++) {
            key(KeyEvent.KEYCODE_DEL);
        }
        android.widget.EditText field = (android.widget.EditText) host.getWindow().getDecorView().findFocus();
        field.append(time);
    }

    @Test
    public void lockPanelStoresTheTypedWindow() throws Exception {
        PrefsUtil.saveInt("last_sort", 0);
        open();
        // MENU shows the info bar on its menu button; RIGHT five times reaches Lock.
        Host.drive(screen, "MENU\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertEquals(View.VISIBLE, ((View) get(player, "llPwdTimeRoot")).getVisibility());
        retype("22:00");
        retype("02:00");
        Host.drive(screen, "DPAD_CENTER\n");
        Programe locked = null;
        // The loop keeps the last program whose sid matches.
        for (Programe p : new ProgramStore().getAllPrograms()) {
            if (p.getSid().equals("BR: Globo HD")) {
                locked = p;
            }
        }
        assertEquals("22:00", locked.getLocked_start_time());
        assertEquals("02:00", locked.getLocked_end_time());
    }

    @Test
    public void lockWindowAcrossMidnight() {
        // The window 22:00-02:00 wraps past midnight, so 23:30, 00:00 and 01:59 are inside it and
        // 12:00 is outside. The window 00:00-23:59 covers midday.
        assertTrue(app.ui.EpgTimeUtils.isInEncryptionTime("22:00", "02:00", "23:30"));
        assertTrue(app.ui.EpgTimeUtils.isInEncryptionTime("22:00", "02:00", "01:59"));
        assertTrue("midnight", app.ui.EpgTimeUtils.isInEncryptionTime("22:00", "02:00", "00:00"));
        assertFalse(app.ui.EpgTimeUtils.isInEncryptionTime("22:00", "02:00", "12:00"));
        assertTrue(app.ui.EpgTimeUtils.isInEncryptionTime("00:00", "23:59", "12:00"));
    }
}
