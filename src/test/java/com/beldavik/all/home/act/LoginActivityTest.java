package com.beldavik.all.home.act;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void aRegisteredAccountIsRefusedUntilPaid() throws Exception {
        StubServer.start();
        Host.bindServices();
        String screens = Host.drive(Robolectric.buildActivity(LoginActivity.class).setup(),
            "wait 6\nDPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\nDPAD_CENTER\n"
                + "type nova\nDPAD_DOWN\ntype segredo\nDPAD_DOWN\nDPAD_CENTER\nwait 2\n"
                + "type nova\nDPAD_DOWN\ntype segredo\nDPAD_DOWN\nDPAD_CENTER\nwait 2\n");
        String registration = screens.substring(screens.indexOf("> type nova"), screens.lastIndexOf("> type nova"));
        assertTrue(registration.contains("#promo_register"));
        String signIn = screens.substring(screens.lastIndexOf("> wait 2"));
        assertTrue(signIn.contains("#warn_txt \"The account has no subscription yet\""));
    }
}
