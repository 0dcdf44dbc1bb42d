package com.beldavik.all.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.ui.PrefsUtil;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class PersonalCenterNewActivityTest {

    /** A TV is never in touch mode: the D-pad moves the focus. */
    @Before
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void focusingAMenuEntryShowsItsPageAndBackLeaves() throws Exception {
        String out = Host.drive(Robolectric.buildActivity(PersonalCenterNewActivity.class).setup(),
                "DPAD_DOWN\nDPAD_DOWN\nBACK\n");
        String[] screens = out.split("> ");
        assertTrue(screens[0].contains("#mSwitchBtn"));
        assertTrue(screens[1].contains("\"FAQ\" [focused]") && screens[1].contains("Q: How do I open the adult zone?"));
        assertTrue(screens[2].contains("Contact us"));
        assertTrue(screens[3].contains("activity: (none: the app has finished)"));
    }

    @Test
    public void adultZoneSwitchSetsAPasswordThenAsksForIt() throws Exception {
        // Off with no password: the attention dialog, then SetPasswordDialog; four digits set it.
        ActivityController<PersonalCenterNewActivity> screen = Robolectric.buildActivity(PersonalCenterNewActivity.class).setup();
        String out = Host.drive(screen, "DPAD_RIGHT\nDPAD_CENTER\nDPAD_RIGHT\nDPAD_CENTER\n1\n2\n3\n4\nDPAD_CENTER\n"
                // On: switching off needs nothing; off with a password: the password field.
                + "DPAD_CENTER\nDPAD_CENTER\n9\n9\n9\n9\n");
        String[] screens = out.split("> ");
        assertTrue(screens[4].contains("#mDialogTitle \"Set the parent lock password\""));
        assertTrue(screens[9].contains("The adult zone is open"));
        assertEquals("1234", PrefsUtil.getString("adultPwd"));
        assertTrue(screens[10].contains("The adult zone is closed"));
        // A wrong password is refused; the right one opens the zone. Confirm sits below the field.
        String[] tries = Host.drive(screen, "DPAD_DOWN\nDPAD_CENTER\nDPAD_UP\nDEL\nDEL\nDEL\nDEL\n1\n2\n3\n4\nDPAD_DOWN\nDPAD_CENTER\n").split("> ");
        assertTrue(tries[2].contains("#mPasswordTipText \"Wrong password\""));
        assertTrue(tries[13].contains("The adult zone is open") && !tries[13].contains("#mPasswordEdit"));
        assertTrue(PrefsUtil.getBoolean("adultPwdOnOff", false));
    }
}
