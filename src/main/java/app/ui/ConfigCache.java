/*
 * Stores text payloads encrypted in the shared disk cache under a "st_" key per name and reads
 * them back. save skips a payload whose MD5 digest equals the one kept in preferences for the
 * names category, channels and dnsfile; otherwise it clears every prefixed entry for the name and
 * writes the encrypted text. load decrypts that text and discards entries whose header expiry has
 * passed. isCategoryCached and matchDns check those stored digests to learn whether a save has
 * happened, and matchDns parses the cached dnsfile list to pick an entry by host.
 */
package app.ui;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.beldavik.base.BaseApplication;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class ConfigCache {
    /**
     * Treats a missing header or an unparseable expiry (-1) as never expiring, and refreshes the
     * access time of a live entry. A missing store or file, a failed read, an expired entry or
     * empty text all return "" rather than null.
     */
    public static String load(String str) {
        DiskCache cache = DiskCache.getInstance(BaseApplication.getInstance());
        String key = "st_" + str;
        DiskCache.DiskCacheStore store = cache.getStore();
        String text = null;
        byte[] bytes;
        if (store != null) {
            File file = store.fileFor(key);
            if (file != null) {
                bytes = DiskCache.readBytes(file);
                long expiry = DiskCache.EntryHeader.parseExpiry(bytes);
                if (expiry == -1 || System.currentTimeMillis() <= expiry) {
                    store.touch(file);
                    if (DiskCache.EntryHeader.isHeaderValid(bytes)) {
                        // strip the 14-byte expiry header
                        bytes = DiskCache.EntryHeader.copyRange(bytes, 14, bytes.length);
                    }
                } else {
                    // Expired entries are deleted on read, so they stop counting toward the
                    // store's size.
                    store.remove(key);
                    bytes = null;
                }
            } else {
                bytes = null;
            }
        } else {
            bytes = null;
        }
        if (bytes != null) {
            text = DiskCache.bytesToString(bytes);
        }
        if (!TextUtils.isEmpty(text)) {
            return CipherUtil.decrypt(text, "CacheCache12");
        }
        return "";
    }
    /**
     * Locks on the class so two saves cannot interleave their removes, write and counter updates.
     * Empty text and "[]" are never stored. Names other than the three digest-tracked ones keep an
     * empty stored digest, so they are rewritten on every call.
     */
    public static void save(String str, String str2) {
        synchronized (ConfigCache.class) {
            if (!TextUtils.isEmpty(str2)&&!str2.equals("[]")) {
                String md5 = Md5Util.md5(str2);
                String storedMd5= "";
                if (str.equals("category")) {
                    storedMd5=PrefsUtil.getString("category_md5");
                }
                if (str.equals("channels")) {
                    storedMd5=PrefsUtil.getString("channels_md5");
                }
                if (str.equals("dnsfile")) {
                    storedMd5=PrefsUtil.getString("DNS__md5");
                }
                // Example: saving the same category JSON twice gives the same MD5, so the second
                // call returns without touching disk.
                if (TextUtils.isEmpty(storedMd5) || !md5.equals(storedMd5)) {
                    DiskCache cache = DiskCache.getInstance(BaseApplication.getInstance());
                    // remove reports success for an absent file, so the removal chain below only
                    // stops early when a delete fails, leaving the later prefixes in place.
                    DiskCache.DiskCacheStore store = cache.getStore();
                    // "se_" is only removed once all other entries for this name are gone
                    if (store != null && store.remove("by_" + str)
                            && store.remove("st_" + str)
                            && store.remove("jo_" + str)
                            && store.remove("ja_" + str)
                            && store.remove("bi_" + str)
                            && store.remove("dr_" + str)
                            && store.remove("pa_" + str)) {
                        store.remove("se_" + str);
                    }
                    // The value is written with no expiry header, so load treats it as never
                    // expiring.
                    String encrypted = CipherUtil.encrypt(str2, "CacheCache12");
                    String key = "st_" + str;
                    byte[] bytes = DiskCache.stringToBytes(encrypted);
                    if (bytes != null) {
                        DiskCache.DiskCacheStore target = cache.getStore();
                        if (target != null) {
                            try {
                                // Waiting for the startup scan makes sure the counters already
                                // include existing files before they are adjusted here.
                                target.scanThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            File file = new File(target.dir, DiskCache.DiskCacheStore.fileName(key));
                            // An overwritten file is first taken out of the count and size because
                            // track below adds the new file back; without this it would be counted
                            // twice.
                            if (file.exists()) {
                                target.fileCount.addAndGet(-1);
                                target.totalSize.addAndGet(-file.length());
                            }
                            DiskCache.writeBytes(file, bytes);
                            target.touch(file);
                            target.track(file);
                        }
                    }
                    // The digest is recorded so that a later save with an identical payload is
                    // skipped.
                    if (str.equals("category")) {
                        PrefsUtil.putString("category_md5", md5);
                    }
                    if (str.equals("channels")) {
                        PrefsUtil.putString("channels_md5", md5);
                    }
                    if (str.equals("dnsfile")) {
                        PrefsUtil.putString("DNS__md5", md5);
                    }
                }
            }
        }
    }

    /**
     * True once save has stored a category digest.
     */
    public static boolean isCategoryCached() {
        return !TextUtils.isEmpty(PrefsUtil.getString("category_md5"));
    }
    /**
     * Reads the cache only after a dnsfile digest exists. Returns the first entry whose host
     * occurs anywhere in str; for example, host "abc" matches "xabcx". A parse failure or an
     * exception in the loop is logged and gives null, as does no match.
     */
    public static DnsEntry matchDns(String str) {
        if (!TextUtils.isEmpty(PrefsUtil.getString("DNS__md5"))) {
            String dnsJson = load("dnsfile");
            try {
                Type type = new TypeToken<ArrayList<DnsEntry>>() {}.type;
                ArrayList<DnsEntry> entries = JSONObject.parseObject(dnsJson, type);
                if (entries!=null&&!entries.isEmpty()) {
                    for (int i = 0; i < entries.size(); i++) {
                        if (str.contains(entries.get(i).host)) {
                            return entries.get(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
