/*
 * Drives LoginActivity under Robolectric with remote-key scripts sent through Host.drive, with
 * StubServer answering requests, and checks the text dump of each resulting screen. A second test
 * seeds ConfigCache and checks the activity's two ready flags after setup.
 */
package com.beldavik.all.home.act;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ConfigCache;
import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Enters one form: it types the name, moves down, types the password, moves down to the
     * button, presses it and waits 2 seconds. The trailing "wait 2" is also the marker that the
     * split below cuts on.
     */
    private static final String FORM = "type nova\nDPAD_DOWN\ntype segredo\nDPAD_DOWN\nDPAD_CENTER\nwait 2\n";

    @Test
    public void aRegisteredAccountIsRefusedUntilPaidAndItsNameIsTaken() throws Exception {
        // Both are started before the activity is built, so the screen's requests have somewhere
        // to go.
        StubServer.start();
        Host.bindServices();
        // New account, then sign-in with it; after the refusal the keys reach "New account" again.
        String[] screens = Host.drive(Robolectric.buildActivity(LoginActivity.class).setup(),
            "wait 6\nDPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\nDPAD_CENTER\n" + FORM + FORM
                + "DPAD_DOWN\nDPAD_DOWN\nDPAD_DOWN\nDPAD_CENTER\n" + FORM).split("> wait 2");
        // Splitting on "> wait 2" puts the text from before the first submission in screens[0],
        // and the screens after the first, second and third form submissions in screens[1] to
        // screens[3].
        assertTrue(screens[1].contains("#active_btn"));
        assertTrue(screens[2].contains("#warn_txt \"The account has no subscription yet\""));
        assertTrue(screens[3].contains("#promo_msg \"The username is taken\""));
    }

    @Test
    public void aCachedCategoryWithoutItemsStillStarts() {
        // The cached category is an empty JSON object with no items, yet both flags must still be
        // true once setup returns.
        ConfigCache.save("category", "{}");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(screen.categoryReady && screen.programeReady);
    }
}
