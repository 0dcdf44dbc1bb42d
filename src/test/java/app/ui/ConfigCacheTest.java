/*
 * Checks two reads of ConfigCache: an entry whose header on disk holds a past expiry loads as the
 * empty string, and matchDns returns the saved DNS entry whose host appears in a URL.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldavik.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ConfigCacheTest {

    private static final String CATEGORY = "{\"category\":[{\"name\":\"ChannelList\",\"subcategory\":[\"101\"]}]}";

    @Test
    public void expiredEntryLoadsEmpty() {
        DiskCache.DiskCacheStore store = DiskCache.getInstance(BaseApplication.getInstance()).getStore();
        long pastSeconds = System.currentTimeMillis() / 1000 - 60;
        // The header wraps a zero-padded ten-digit count of seconds between "_$" and "$_"; 60 s in
        // the past makes the entry expired already.
        String header = "_$" + String.format("%010d", pastSeconds) + "$_";
        DiskCache.writeBytes(new File(store.dir, DiskCache.DiskCacheStore.fileName("st_category")),
            DiskCache.stringToBytes(header + CipherUtil.encrypt(CATEGORY, "CacheCache12")));
        assertEquals("", ConfigCache.load("category"));
    }

    @Test
    public void matchDnsFindsTheEntryWhoseHostTheUrlHolds() {
        // With no dnsfile saved there is no match; after saving, only the entry whose host the URL
        // holds answers, and a host found in no entry gives null.
        assertNull(ConfigCache.matchDns("http://category.example:8099/x"));
        ConfigCache.save("dnsfile", "[{\"host\":\"media.example\",\"ip\":\"10.1.1.1\"},"
            + "{\"host\":\"category.example\",\"ip\":\"127.0.0.1\"}]");
        assertEquals("127.0.0.1", ConfigCache.matchDns("http://category.example:8099/x").ip);
        assertNull(ConfigCache.matchDns("http://other.example/"));
    }
}
