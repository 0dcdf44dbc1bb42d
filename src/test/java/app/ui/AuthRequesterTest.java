/*
 * Signs in through AuthRequester against the StubServer started before each test. signIn waits for
 * the callback, and each test checks the status it reports or the preference the sign-in left.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldavik.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthRequesterTest {

    /**
     * Slot 0 holds the callback's status and slot 1 its message; an array lets the lambda write
     * them.
     */
    private final String[] answer = new String[2];

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
    }

    private void signIn(String user, String password) throws InterruptedException {
        // Cleared first so that Host.until waits for this sign-in's answer and not the previous
        // one's.
        answer[0] = null;
        new AuthRequester(BaseApplication.getInstance(), (status, message) -> {
            answer[0] = status;
            answer[1] = message;
        }).authenticate(user, password);
        assertTrue(Host.until(() -> answer[0] != null));
    }

    @Test
    public void aWrongPasswordIsRefusedAndASignInSavesTheExpiryDate() throws Exception {
        signIn("maria", "wrong");
        assertEquals("Refused", answer[0]);
        signIn("demo", "1234");
        assertEquals("1751328000", PrefsUtil.getString("Expire_date"));
    }

    @Test
    public void aFailingHostIsRetriedOnTheNext() throws Exception {
        // With this dnsfile saved, the sign-in is still expected to reach an answer: Expired for
        // these credentials.
        ConfigCache.save("dnsfile", "[{\"host\":\"203.0.113.10\",\"ip\":\"198.51.100.7\"}]");
        signIn("maria", "senha");
        assertEquals("Expired", answer[0]);
    }
}
