/*
 * Drives WelcomeActivity, the sign-in gate, with key scripts while StubServer answers requests,
 * and checks where each account ends up. An unpaid account stays on the gate with a reason. A paid
 * one reaches HomeActivity, stores its name and later signs in with no keys. An unsupported region
 * keeps even a paid account out. With no network, a dialog lets the user leave. Accounts.pay sets
 * an account's paid-until time, which @After resets after every test.
 */
package com.beldavik.all.home.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.ui.ConfigCache;
import app.ui.PrefsUtil;
import app.ui.RequestManager;

import com.android.volley.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import host.Host;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * A format template in which the first %s is the username and the second the password. After 1
     * s it types both fields, moves to the button, presses it and waits 2 s.
     */
    private static final String SIGN_IN = "wait 1\ntype %s\nDPAD_DOWN\ntype %s\nDPAD_DOWN\nDPAD_CENTER\nwait 2\n";

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
        Host.bindServices();
    }

    @After
    public void unpay() throws Exception {
        Accounts.pay("ana", 0); // as accounts.tsv has her, so no later class sees her paid
    }

    @Test
    public void anUnpaidAccountIsToldWhyAndAskedAgain() throws Exception {
        String screens = Host.drive(Robolectric.buildActivity(WelcomeActivity.class).setup(),
            String.format(SIGN_IN, "joao", "futebol") + "DPAD_CENTER\n");
        // lastIndexOf finds the final sign-in wait, so only the screens from there on are checked.
        String afterSignIn = screens.substring(screens.lastIndexOf("> wait 2"));
        assertTrue(afterSignIn.contains("The account has no subscription yet"));
        String afterContinue = screens.substring(screens.lastIndexOf("> DPAD_CENTER"));
        // CENTER on the refusal brings the form back: the sign-in button shows and the gate is
        // still the current activity.
        assertTrue(afterContinue.contains("#btn_sign_in"));
        assertTrue(afterContinue.contains("activity: WelcomeActivity"));
    }

    @Test
    public void aPaidAccountOpensHomeAndSignsInByItselfNextTime() throws Exception {
        // Paid until one day (86400 s) from now, counted in seconds since the epoch, so the
        // account is current during this test.
        Accounts.pay("ana", System.currentTimeMillis() / 1000 + 86400);
        String screens = Host.drive(Robolectric.buildActivity(WelcomeActivity.class).setup(),
            String.format(SIGN_IN, "ana", "praia"));
        assertTrue(screens.contains("activity: HomeActivity"));
        // The stored name is what the second start below uses to reach HomeActivity with only a
        // wait.
        assertEquals("ana", PrefsUtil.getString("UesrName"));
        // The categories came from the network and are cached; the DNS list was handed on.
        assertTrue(ConfigCache.isCategoryCached());
        // matchDns looks up the cached DNS entry for the category URL, and its ip field must hold
        // the address the sign-in delivered.
        assertEquals("203.0.113.30", ConfigCache.matchDns("http://category.example:8099/").ip);

        // The next start takes the categories from the cache and fetches none.
        List<String> fetched = new ArrayList<>();
        // Records the URL of every request the shared Volley queue finishes while the second start
        // runs.
        RequestQueue.RequestFinishedListener<Object> log = request -> fetched.add(request.getUrl());
        RequestManager.getQueue().addRequestFinishedListener(log);
        screens = Host.drive(Robolectric.buildActivity(WelcomeActivity.class).setup(), "wait 2\n");
        // The listener is removed so later tests do not keep adding to the list.
        RequestManager.getQueue().removeRequestFinishedListener(log);
        assertTrue(screens.contains("activity: HomeActivity"));
        // No finished request carries the category request's marker, so the categories came from
        // the cache.
        assertFalse(fetched.toString().contains("BR_CH_S905X_BOX"));
    }

    /** After the region look-up has reported an unsupported region, a paid sign-in stays on the gate and says why. */
    @Test
    public void anUnsupportedRegionKeepsAPaidAccountOutOfHome() throws Exception {
        Accounts.pay("ana", System.currentTimeMillis() / 1000 + 86400);
        ActivityController<WelcomeActivity> c = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The gate runs for a second before the region result is injected.
        Host.drive(c, "wait 1\n");
        // Calling onResult directly sets the region verdict without the network look-up, before
        // the sign-in is typed.
        c.get().onResult(false); // what IpLocator reports for a "China" answer
        String screens = Host.drive(c, String.format(SIGN_IN, "ana", "praia"));
        assertTrue(screens.contains("This service is not available in your country."));
        assertFalse(screens.contains("activity: HomeActivity"));
    }

    @Test
    public void withoutANetworkItOffersSettingsOrExit() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, which brings up NetworkDialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        String screens = Host.drive(Robolectric.buildActivity(WelcomeActivity.class).setup(),
            "DPAD_DOWN\nDPAD_RIGHT\nDPAD_CENTER\n");
        assertTrue(screens.contains("window: app.ui.NetworkDialog"));
        // endsWith shows that finishing the app is the last thing the dump records after the
        // dialog's choice.
        assertTrue(screens.endsWith("activity: (none: the app has finished)\n"));
    }
}
