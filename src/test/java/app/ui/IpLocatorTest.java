/*
 * Runs one IpLocator fetch against the StubServer. It checks that the callback reports success and
 * that the country, ISP, IP and city land in the preferences country, user_isp, user_ip and
 * user_city.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IpLocatorTest {

    @Test
    public void countryLookupStoresTheStandInsAnswer() throws Exception {
        StubServer.start();
        // The array lets the lambda write the answer; null means none has come yet.
        Boolean[] result = new Boolean[1];
        new IpLocator(ok -> result[0] = ok, RequestManager.getQueue(), "test").fetch();
        assertTrue(Host.until(() -> result[0] != null));
        assertTrue(result[0]);
        assertEquals("Brazil", PrefsUtil.getString("country"));
        assertEquals("Loopback Telecom", PrefsUtil.getString("user_isp"));
        assertEquals("127.0.0.1", PrefsUtil.getString("user_ip"));
        assertEquals("Sao Paulo", PrefsUtil.getString("user_city"));
    }
}
