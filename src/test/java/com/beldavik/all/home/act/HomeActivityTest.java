/*
 * Drives HomeActivity with remote-control keys on a 960×540 landscape screen. Host.drive runs a
 * command script and returns the printed screens. top runs the same script through Host.loop on a
 * stack of activity controllers and returns the activity left on top, or null once the stack is
 * empty. Before each test, setUp starts the StubServer and binds the app's services.
 */
package com.beldavik.all.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.ui.PrefsUtil;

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

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // The tests check key and focus navigation, so the instrumentation leaves touch mode
        // before any activity starts.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServer.start();
        Host.bindServices();
    }

    /** HomeActivity as a gate opens it: the live categories and the channel list built from them. */
    static ActivityController<HomeActivity> home() throws Exception {
        return Robolectric.buildActivity(HomeActivity.class, Host.homeIntent()).setup();
    }

    @Test
    public void startsOnTheLiveTabWithTheSixTabs() throws Exception {
        String screen = Host.drive(home(), "");
        for (String tab : new String[]{"Live TV", "Films", "TV Series", "Kids", "Showtime", "Info"}) {
            assertTrue(tab, screen.contains("#mTitleText \"" + tab + "\""));
        }
        assertTrue(screen.contains("#mAppName \"Version 2.0.4\""));
        assertTrue(screen.contains("#item_title1 \"Globo HD\"") && screen.contains("#mFragmentMainLive"));
    }

    /** Drives a fresh HomeActivity (the VOD home data loaded first) and returns the activity on top at the end. */
    static Activity top(String commands) throws Exception {
        // Activities opened by the keys are pushed on this stack; when BACK finishes the last one
        // the stack is empty, and null is returned.
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(home());
        // The leading wait 3 gives the VOD home posts time to answer before the keys; the printed
        // screens go to a buffer that is thrown away.
        stack = Host.loop(stack, new BufferedReader(new StringReader("wait 3\n" + commands)),
                new PrintStream(new ByteArrayOutputStream(), true, "UTF-8"));
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private static boolean tabFocused(Activity a, int tab) {
        // Tab i is the i-th child of mGridLayout; hasFocus is true when the tab or one of its
        // descendants holds focus.
        return ((HomeActivity) a).mGridLayout.getChildAt(tab).hasFocus();
    }

    /** The focused view as the last printed screen names it. */
    private static String focus(String screen) {
        // 8 is the length of "\nfocus: "; the view's name runs to the end of that line.
        String f = screen.substring(screen.lastIndexOf("\nfocus: ") + 8);
        return f.substring(0, f.indexOf('\n'));
    }

    @Test
    public void tabRowKeys() throws Exception {
        Activity a = top("DPAD_RIGHT\n");
        HomeActivity h = (HomeActivity) a;
        // One RIGHT from Live reaches Films, which is page 0 of the pager, and the live frame
        // hides: pager pages are one behind tab indexes.
        assertTrue(tabFocused(a, 1) && h.mViewPager.isShown() && h.mViewPager.getCurrentItem() == 0 && !h.mHomeFrameLayout.isShown());
        assertEquals("PosterView #post_movies_01 [focused]", focus(Host.drive(home(), "wait 3\nDPAD_RIGHT\nDPAD_DOWN\n")));
        assertTrue(tabFocused(top("DPAD_RIGHT\nDPAD_DOWN\nDPAD_UP\n"), 1));
        assertTrue(tabFocused(top("DPAD_RIGHT\nDPAD_DOWN\nBACK\n"), 1));
        // UP from the tab row reaches the top icons, starting with mCountImg.
        assertEquals("ImageView #mCountImg [focused]", focus(Host.drive(home(), "DPAD_RIGHT\nDPAD_UP\n")));
        assertTrue(tabFocused(top("DPAD_RIGHT\nDPAD_UP\nDPAD_DOWN\n"), 1));
        // Info is the last tab: RIGHT stays, DOWN enters the page.
        a = top("DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\n");
        assertTrue(tabFocused(a, 5) && ((HomeActivity) a).mViewPager.getCurrentItem() == 4);
        assertEquals("TextView #user_name_txt [focused]",
                focus(Host.drive(home(), "DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_DOWN\n")));
        // Back to Live: the frame shows again, DOWN enters the channel list, BACK comes back.
        a = top("DPAD_RIGHT\nDPAD_RIGHT\nDPAD_LEFT\nDPAD_LEFT\nDPAD_LEFT\n");
        assertTrue(tabFocused(a, 0) && ((HomeActivity) a).mHomeFrameLayout.isShown());
        assertTrue(focus(Host.drive(home(), "DPAD_DOWN\n")).contains("#mHomelivelist"));
        assertTrue(tabFocused(top("DPAD_DOWN\nBACK\n"), 0));
    }

    @Test
    public void vodHomeDataComesFromTheThreePosts() throws Exception {
        String screen = Host.drive(home(), "wait 3\nDPAD_RIGHT\n");
        assertTrue(screen.contains("#mTextTitle \"All films\"") && screen.contains("#mTextTitle \"Topics\""));
        // Left before the answers came: the posts go out again on return, and their data arrives.
        ActivityController<HomeActivity> left = Robolectric.buildActivity(HomeActivity.class, Host.homeIntent());
        // Stopped before the posts answered; restarting must send them again, so vodHomeData's
        // recommend list fills in.
        left.create().start().resume().pause().stop();
        HomeActivity back = left.restart().start().resume().visible().get();
        assertTrue(Host.until(() -> ((com.beldavik.vod.VodData.VodHomeData) org.robolectric.util.ReflectionHelpers
                .getField(back, "vodHomeData")).getRecommendList() != null));
    }

    @Test
    public void filmsCardsOpenDetailsCategoryAndTopics() throws Exception {
        Activity a = top("DPAD_RIGHT\nDPAD_DOWN\nDPAD_CENTER\n");
        assertEquals("VodProgramDetailsActivity", a.getClass().getSimpleName());
        Intent i = a.getIntent();
        assertEquals("Movies", i.getStringExtra("extra_vod_category"));
        // The card opens details carrying the Movies category and a non-empty program md5.
        assertEquals("203.0.113.20:8080", i.getStringExtra("extra_play_ip"));
        assertFalse(i.getStringExtra("extra_program_md5").isEmpty());
        // Each card keeps its place when focused: down to the second row and along it.
        String row = "DPAD_RIGHT\nDPAD_DOWN\nDPAD_DOWN\n";
        // Down twice to the second row, four RIGHTs along it, then CENTER on the last card
        // reached.
        String screen = Host.drive(home(), "wait 3\n" + row + "DPAD_RIGHT\n".repeat(4) + "DPAD_CENTER\n");
        // Each printed screen adds its focused card, so this string is the path the focus took,
        // starting at 01 and skipping 02 and 03.
        assertEquals("01 04 05 06 07 08 ", cards(screen));
        assertTrue(screen.contains("activity: TopticMoreActivity"));
        a = top(row + "DPAD_CENTER\n");
        assertEquals("VodCategoryActivity", a.getClass().getSimpleName());
        assertEquals("Movies", a.getIntent().getStringExtra("extra_vod_category"));
        // A genre card opens the category with its genre chosen.
        screen = Host.drive(home(), "wait 3\n" + row + "DPAD_RIGHT\nDPAD_CENTER\n");
        // The genre card opens the category with Comédia chosen and its count of 7 titles.
        assertTrue(screen.contains("#fragment_vod_program_collection_category_name_tv \"Comédia\"") && screen.contains("Total: 7 titles"));
    }

    /** The home cards that the printed screens focused, in order ("01 02 "). */
    private static String cards(String screen) {
        StringBuilder seen = new StringBuilder();
        for (String line : screen.split("\n")) {
            if (line.startsWith("focus: PosterView #post_movies_")) {
                // The 31-character prefix is "focus: PosterView #post_movies_" (7 + 11 + 13), so
                // characters 31 and 32 are the card's two-digit number.
                seen.append(line, 31, 33).append(' ');
            }
        }
        return seen.toString();
    }

    /** TV Series and Kids: three columns of cards; 04 opens the category, the others a title of it. */
    @Test
    public void seriesAndKidsCards() throws Exception {
        for (String[] page : new String[][]{{"DPAD_RIGHT\nDPAD_RIGHT\n", "TV Series"}, {"DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\n", "Infantis"}}) {
            // to04 is the key path that ends on card 04; the focus order printed along the whole
            // path, 01 02 03 05 06 04 07 08, pins how the cards are laid out.
            String to04 = page[0] + "DPAD_DOWN\nDPAD_DOWN\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_UP\n";
            String screen = Host.drive(home(), "wait 3\n" + to04 + "DPAD_RIGHT\nDPAD_DOWN\nDPAD_CENTER\n");
            assertEquals("01 02 03 05 06 04 07 08 ", cards(screen));
            assertTrue(screen.contains("activity: VodProgramDetailsActivity"));
            Activity a = top(to04 + "DPAD_CENTER\n");
            assertEquals("VodCategoryActivity", a.getClass().getSimpleName());
            // For Kids, the category passed on is expected to be Infantis.
            assertEquals(page[1], a.getIntent().getStringExtra("extra_vod_category"));
        }
    }

    @Test
    public void showtimeAdultZoneNeedsTheSwitchAndThePassword() throws Exception {
        String go = "DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_DOWN\n";
        // The first Showtime card opens Documentaries on its own play host, and the card to its
        // right opens 3D.
        Activity a = top(go + "DPAD_CENTER\n");
        assertEquals("Documentaries", a.getIntent().getStringExtra("extra_vod_category"));
        assertEquals("203.0.113.21:8080", a.getIntent().getStringExtra("extra_play_ip"));
        assertEquals("3D", top(go + "DPAD_RIGHT\nDPAD_CENTER\n").getIntent().getStringExtra("extra_vod_category"));
        // With the adult switch off, the adult card keeps HomeActivity on top and shows the
        // adult-zone tip as a toast; with adultPwd set and adultPwdOnOff on, the same keys show
        // the password field.
        a = top(go + "DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertTrue(a instanceof HomeActivity);
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(com.beldavik.all.R.id.tv_error_msg);
        assertEquals(a.getString(com.beldavik.all.R.string.adult_zones_tip), tip.getText().toString());
        PrefsUtil.putString("adultPwd", "1234");
        PrefsUtil.saveBoolean("adultPwdOnOff", true);
        assertTrue(Host.drive(home(), "wait 3\n" + go + "DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\n").contains("#mEditPasswordFirst"));
    }

    @Test
    public void topIcons() throws Exception {
        // UP from Live lands on the first top icon, and each RIGHT reaches the next: personal
        // centre, favourites at type index 0 and 1, the news panel, then settings.
        assertEquals("PersonalCenterNewActivity", top("DPAD_UP\nDPAD_CENTER\n").getClass().getSimpleName());
        Activity a = top("DPAD_UP\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertEquals("FavCollectActivity", a.getClass().getSimpleName());
        assertEquals(0, a.getIntent().getIntExtra("extra_type_index", -1));
        a = top("DPAD_UP\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertEquals(1, a.getIntent().getIntExtra("extra_type_index", -1));
        a = top("DPAD_UP\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertTrue(a.findViewById(com.beldavik.all.R.id.mNewsLayout).isShown());
        // BACK hides the news panel again.
        a = top("DPAD_UP\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\nBACK\n");
        assertFalse(a.findViewById(com.beldavik.all.R.id.mNewsLayout).isShown());
        assertEquals("SettingActivity", top("DPAD_UP\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_CENTER\n").getClass().getSimpleName());
    }

    @Test
    public void liveTabGoesFullScreenAndBack() throws Exception {
        // CENTER on a channel hides the tab grid for full screen; BACK shows it again.
        HomeActivity h = (HomeActivity) top("DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertFalse(h.mGridLayout.isShown());
        h = (HomeActivity) top("DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\nBACK\n");
        assertTrue(h.mGridLayout.isShown());
    }

    @Test
    public void networkIconsFollowTheWifiLevel() throws Exception {
        HomeActivity h = (HomeActivity) top("");
        // Each level maps straight to its ic_wifi_level_N icon.
        h.onSignalLevelChanged(3);
        assertEquals(com.beldavik.all.R.mipmap.ic_wifi_level_3,
                shadowOf(((android.widget.ImageView) h.findViewById(com.beldavik.all.R.id.mWifiIv)).getDrawable()).getCreatedFromResId());
        // The receiver reads the RSSI (none here) and hands its level on: the level-0 icon.
        h.sendBroadcast(new Intent(android.net.wifi.WifiManager.RSSI_CHANGED_ACTION));
        // Runs the broadcast's delivery, which is queued on the main looper, before the icon is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(com.beldavik.all.R.mipmap.ic_wifi_level_0,
                shadowOf(((android.widget.ImageView) h.findViewById(com.beldavik.all.R.id.mWifiIv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        // The first BACK only shows the press-again toast; a second BACK right after it finishes
        // the activity and empties the stack.
        Activity a = top("BACK\n");
        TextView text = ShadowToast.getLatestToast().getView().findViewById(app.ui.ToastResources.ToastViewRes.toast_text);
        assertEquals(a.getString(com.beldavik.all.R.string.press_again_to_exits), text.getText().toString());
        assertTrue(a instanceof HomeActivity);
        assertEquals(null, top("BACK\nBACK\n"));
    }

    @Test
    public void infoShowsTheAccountTimes() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        PrefsUtil.putString("UesrName", "alice");
        // Creation time 0 prints as the epoch in the local zone. An expiry 3 days and 1 hour ahead
        // shows as whole days, and one 2 hours and 1 minute ahead as whole hours.
        PrefsUtil.putString("Creation_time", "0");
        PrefsUtil.putString("Expire_date", String.valueOf(now + 3 * 86400 + 3600));
        String info = "DPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\nDPAD_RIGHT\n";
        String screen = Host.drive(home(), info);
        assertTrue(screen.contains("#user_name_txt \"alice\"") && screen.contains("#remaining_time \"3 days\""));
        assertTrue(screen.contains("#creation_time_txt \"" + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(0)) + "\""));
        PrefsUtil.putString("Expire_date", String.valueOf(now + 2 * 3600 + 60));
        assertTrue(Host.drive(home(), info).contains("#remaining_time \"2 hours\""));
        // With no expiry saved, the expiry text is expected to be empty or absent.
        PrefsUtil.putString("Expire_date", null);
        screen = Host.drive(home(), info);
        assertTrue(screen.contains("#expire_date_txt\n") || !screen.contains("#expire_date_txt \""));
    }

    @Test
    public void seriesPostersLoadAfterLeavingTheLiveTab() throws Exception {
        // Leaving Live removes its player; the posters that TV Series binds once still load.
        HomeActivity h = (HomeActivity) top("DPAD_RIGHT\nDPAD_RIGHT\nwait 3\n");
        android.widget.ImageView poster = ((androidx.fragment.app.Fragment) h.mViewPager.getAdapter().instantiateItem(h.mViewPager, 1))
                .getView().findViewById(com.beldavik.all.R.id.mImgPoster);
        assertFalse(shadowOf(poster.getDrawable()).getCreatedFromResId() == com.beldavik.all.R.drawable.bg_placehoder);
    }
}
