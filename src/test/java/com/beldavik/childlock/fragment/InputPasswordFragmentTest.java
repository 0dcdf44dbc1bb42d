/*
 * A Robolectric test shows the child-lock password dialog over SettingActivity and types keys into
 * it through Host.drive. It checks that a wrong four-digit code shows a retry message and that the
 * right one fires only the callback matching the dialog's mode.
 */
package com.beldavik.childlock.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldavik.all.home.act.SettingActivity;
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
public class InputPasswordFragmentTest {

    /** A TV is never in touch mode: the D-pad moves the focus. */
    @Before
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    @Test
    public void checksTheFourDigitsAndCallsBackByMode() throws Exception {
        ActivityController<SettingActivity> host = Robolectric.buildActivity(SettingActivity.class).setup();
        StringBuilder calls = new StringBuilder();
        InputPasswordFragment dialog = new InputPasswordFragment();
        // With mode chUnlock, the right code must call unlockChannelCallBack out of the three
        // callbacks.
        dialog.mode = "chUnlock";
        dialog.expectedPassword = "1234";
        dialog.callback = new InputPasswordFragment.LockCallback() {
            public void lockCallBack() { calls.append("lock "); }
            public void unLockCallBack() { calls.append("unlock "); }
            public void unlockChannelCallBack() { calls.append("chUnlock "); }
        };
        dialog.showDialog(host.get().getSupportFragmentManager(), "dialog");
        // 1235 is wrong. UP and the LEFT presses move focus back to the first digit before 1234 is
        // entered and confirmed.
        String out = Host.drive(host, "1\n2\n3\n5\nDPAD_CENTER\nDPAD_UP\nDPAD_LEFT\nDPAD_LEFT\nDPAD_LEFT\n1\n2\n3\n4\nDPAD_CENTER\n");
        String[] screens = out.split("> ");
        assertTrue(out, screens[5].contains("#mTextNotify \"Wrong password, try again\""));
        // One call in all: the wrong code called none.
        assertEquals("chUnlock ", calls.toString());
    }
}
