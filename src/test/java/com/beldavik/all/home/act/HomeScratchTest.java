package com.beldavik.all.home.act;

import host.Host;
import stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class HomeScratchTest {
    @Before
    public void setUp() throws Exception {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        StubServer.start();
        Host.bindServices();
    }

    @Test
    public void explore() throws Exception {
        System.out.println(Host.drive(HomeActivityTest.home(), String.join("\n",
            "wait 3", "DPAD_RIGHT", "wait 2", "shot /tmp/home.png", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_DOWN", "DPAD_UP", "DPAD_UP", "BACK",
            "DPAD_UP", "DPAD_DOWN", "DPAD_RIGHT", "DPAD_DOWN", "BACK", "DPAD_RIGHT", "DPAD_RIGHT", "DPAD_DOWN", "BACK", "DPAD_RIGHT", "DPAD_DOWN", "BACK", "DPAD_LEFT","DPAD_LEFT","DPAD_LEFT","DPAD_LEFT","DPAD_LEFT", "DPAD_DOWN", "BACK", "BACK", "BACK", "")));
    }
}
