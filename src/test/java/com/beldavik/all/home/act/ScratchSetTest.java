package com.beldavik.all.home.act;

import app.ui.PrefsUtil;
import host.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class ScratchSetTest {
    @Before
    public void leaveTouchMode() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
    }

    private static String parentLock(String first, String second) throws Exception {
        StringBuilder keys = new StringBuilder("DPAD_RIGHT\n");
        for (char c : first.toCharArray()) keys.append(c).append('\n');
        if (first.length() < 4) keys.append("DPAD_DOWN\n");
        for (char c : second.toCharArray()) keys.append(c).append('\n');
        if (second.length() < 4) keys.append("DPAD_DOWN\n");
        keys.append("DPAD_CENTER\n");
        org.robolectric.android.controller.ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        String out = Host.drive(screen, keys.toString());
        screen.get().finish();
        screen.pause().stop().destroy();
        System.out.println("=====RULE " + first + "/" + second + "\n" + out);
        return out;
    }

    @Test
    public void rules() throws Exception {
        parentLock("1234", "1243");
        parentLock("12", "12");
        PrefsUtil.putString("adultPwd", "1234");
        parentLock("4321", "5678");
        parentLock("1234", "1234");
    }

    public void sameAsOld() throws Exception {
        PrefsUtil.putString("adultPwd", "1234");
        System.out.println("=====SAME\n" + Host.drive(Robolectric.buildActivity(SettingActivity.class).setup(),
                "DPAD_RIGHT\n1\n2\n3\n4\n1\n2\n3\n4\nDPAD_CENTER\n"));
    }

    public void adult() throws Exception {
        System.out.println("=====ADULT\n" + Host.drive(Robolectric.buildActivity(PersonalCenterNewActivity.class).setup(),
                "DPAD_RIGHT\nDPAD_CENTER\nDPAD_RIGHT\nDPAD_CENTER\n1\n2\n3\n4\nDPAD_CENTER\n"
                        + "DPAD_CENTER\n"
                        + "DPAD_CENTER\n9\n9\n9\n9\nDPAD_RIGHT\nDPAD_CENTER\n"
                        + "DPAD_LEFT\nDEL\nDEL\nDEL\nDEL\n1\n2\n3\n4\nDPAD_RIGHT\nDPAD_CENTER\n"));
    }
}
