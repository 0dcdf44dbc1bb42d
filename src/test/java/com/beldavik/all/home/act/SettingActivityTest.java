/*
 * Drives SettingActivity with D-pad key scripts on a TV-sized landscape screen, then checks the
 * dumped screens and the stored preferences. The tests cover the parent-lock page, which sets,
 * checks and changes the adult password kept in PrefsUtil, the clearing of history saved through
 * AlbumRepository, and the update check answered by StubServer. The parentLock helper builds each
 * key script from two digit rows and tears its activity down, so one test can call it several
 * times.
 */
package com.beldavik.all.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.AlbumRepository;
import app.ui.PrefsUtil;
import com.beldavik.vod.db.Album;
import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class SettingActivityTest {

    /** A TV is never in touch mode: the D-pad moves the focus. */
    @Before
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    /** Enters the parent-lock page and types the two rows, then Confirm; returns the last screen. */
    private static String parentLock(String first, String second) throws Exception {
        // RIGHT enters the parent-lock page. Each digit then goes on its own line as a key name.
        StringBuilder keys = new StringBuilder("DPAD_RIGHT\n");
        for (char c : first.toCharArray()) {
            keys.append(c).append('\n');
        }
        // A short row leaves the focus in it; DOWN keeps the column, so the second row starts there.
        if (first.length() < 4) {
            keys.append("DPAD_DOWN\n");
        }
        for (char c : second.toCharArray()) {
            keys.append(c).append('\n');
        }
        // This adds the column where the second row started to that row's length. For "12","12": 2
        // % 4 + 2 = 4, so the row fills and no DOWN is added. For "1234","56": 0 + 2 = 2 < 4, so a
        // DOWN is added to reach Confirm.
        if (first.length() % 4 + second.length() < 4) {
            keys.append("DPAD_DOWN\n");
        }
        keys.append("DPAD_CENTER\n");
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        String out = Host.drive(screen, keys.toString());
        // Finishing and destroying the activity lets the next call build a fresh one. The saved
        // password carries over only through PrefsUtil.
        screen.get().finish();
        screen.pause().stop().destroy();
        // Keeps the text from the last "> " marker on, which is the screen after the final key.
        return out.substring(out.lastIndexOf("> "));
    }

    @Test
    public void parentLockSetsThenChangesThePassword() throws Exception {
        // Saved: the second row now asks for a new password.
        assertTrue(parentLock("1234", "1234").contains("#tv_NewPassword \"New password\""));
        assertEquals("1234", PrefsUtil.getString("adultPwd"));
        parentLock("1234", "5678");
        assertEquals("5678", PrefsUtil.getString("adultPwd"));
    }

    @Test
    public void parentLockPasswordRules() throws Exception {
        assertTrue(parentLock("1234", "1243").contains("\"The two passwords differ\""));
        assertTrue(parentLock("12", "12").contains("\"Enter a password of 4 digits\""));
        // Neither refused pair stored anything, so the password is still empty.
        assertEquals("", PrefsUtil.getString("adultPwd"));
        // Once a password exists, the first row is checked as the old password, as the refusals
        // below show.
        PrefsUtil.putString("adultPwd", "1234");
        assertTrue(parentLock("4321", "5678").contains("\"The old password is wrong\""));
        assertTrue(parentLock("1234", "1234").contains("\"The new password is the same as the old one\""));
        assertTrue(parentLock("1234", "56").contains("\"Enter a new password of 4 digits\""));
        assertEquals("1234", PrefsUtil.getString("adultPwd"));
    }

    @Test
    public void cleanCacheClearsTheHistory() throws Exception {
        // An album of type 2 is saved first, so the empty lookup at the end shows that the button
        // removed it.
        AlbumRepository repo = new AlbumRepository();
        Album album = new Album();
        album.setProgramMd5("a");
        album.setName("A");
        album.setTypeId(2);
        album.setTime("100");
        repo.saveAlbum(album);
        // The keys move down the menu, enter the page, go down to the clear button and press it.
        String out = Host.drive(Robolectric.buildActivity(SettingActivity.class).setup(),
                "DPAD_DOWN\nDPAD_RIGHT\nDPAD_DOWN\nDPAD_CENTER\n");
        assertTrue(out.contains("#mCleanHistoryBtn \"Clear history and favourites\" [focused]"));
        assertEquals(0, repo.findAlbumsByType(2).size());
    }

    @Test
    public void upgradeRunsTheUpdateCheck() throws Exception {
        StubServer.start();
        // The stand-in publishes 2.0.4, the installed version.
        String out = Host.drive(Robolectric.buildActivity(SettingActivity.class).setup(),
                "DPAD_DOWN\nDPAD_DOWN\nwait 3\n");
        // The last screen is the one after the 3-second wait, by which time the check has
        // answered.
        String last = out.substring(out.lastIndexOf("> "));
        assertTrue(last.contains("#mVersionText \"Version 2.0.4\""));
        // Passing out as the message prints the whole dump if the status text is wrong.
        assertTrue(out, last.contains("#mUpgradeStatusText \"You already have the latest version\""));
    }
}
