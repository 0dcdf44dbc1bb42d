package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.beldavik.base.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import stubserver.Accounts;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AuthRequesterTest {

    private final String[] answer = new String[2];

    @Before
    public void startStandIn() throws Exception {
        StubServer.start();
    }

    private void signIn(String user, String password) throws InterruptedException {
        answer[0] = null;
        new AuthRequester(BaseApplication.getInstance(), (status, message) -> {
            answer[0] = status;
            answer[1] = message;
        }).authenticate(user, password);
        assertTrue(Host.until(() -> answer[0] != null));
    }

    @Test
    public void onlyAPaidAccountIsActive() throws Exception {
        signIn("maria", "wrong");
        assertEquals("Refused", answer[0]);
        signIn("maria", "senha");
        assertEquals("Expired", answer[0]);

        long inAMonth = System.currentTimeMillis() / 1000 + 30 * 86400;
        Accounts.pay("maria", inAMonth);
        signIn("maria", "senha");
        assertEquals("Active", answer[0]);
        assertEquals(String.valueOf(inAMonth), PrefsUtil.getString("Expire_date"));
    }

    @Test
    public void aFailingHostIsRetriedOnTheNext() throws Exception {
        ConfigCache.save("dnsfile", "[{\"host\":\"203.0.113.10\",\"ip\":\"198.51.100.7\"}]");
        signIn("maria", "senha");
        assertEquals("Expired", answer[0]);
    }
}
