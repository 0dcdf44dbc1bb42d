/*
 * Loads the channel category list over Volley and retries on error until five attempts have been
 * made. The constructor fills serverUrls and epgUrls from ConfigCache.matchDns, putting an
 * IP-substituted URL first when a DNS entry with an IP exists. fetchCategory picks the URL by
 * retryCount modulo the map size. Its error listener increments retryCount and calls fetchCategory
 * again. The result and the final give-up go to the listener unless cancelled is set.
 */
package app.ui;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.brasiltv.model.c.CategoryCh;

import java.util.HashMap;
import java.util.Map;

public final class CategoryFetcher {

    ChannelCategoryListener listener;
    private RequestQueue queue;
    /**
     * Checked before each listener callback. Setting it suppresses delivery but does not stop
     * requests already queued here.
     */
    public volatile boolean cancelled;
    String tag;
    private int pendingCount;
    HashMap<String, String> serverUrls;
    /**
     * Key at which fetchCategory writes a refreshed IP-substituted URL. It is 0 when the
     * constructor found a usable DNS entry and 1 when it did not. In the second case the plain URL
     * at key 0 is kept, and a later DNS match adds a second entry, growing the map from 1 to 2.
     */
    private int serverIndex;
    /**
     * Counts failed attempts and also selects the URL: with two servers, attempts 0, 2 and 4 use
     * key 0, and attempts 1 and 3 use key 1.
     */
    int retryCount;
    private HashMap<String, String> epgUrls;
    private int epgIndex;

    public CategoryFetcher(ChannelCategoryListener channelCategoryListener, RequestQueue RequestQueue, String str) {
        this.listener = channelCategoryListener;
        this.queue = RequestQueue;
        this.tag = str;
        this.cancelled = false;
        this.pendingCount = 0;
        this.retryCount = 0;
        this.serverUrls = new HashMap<>();
        this.serverIndex = 0;
        // With a DNS entry that has an IP, key "0" holds the IP-substituted URL and key "1" the
        // plain one. Otherwise only key "0" exists and serverIndex is 1. The replacement uses host
        // as a regex.
        DnsEntry matchDns =
            ConfigCache.matchDns("http://category.example:8099/category/BR_CH_S905X_BOX");
        String str2;
        if (matchDns == null || TextUtils.isEmpty(matchDns.ip)) {
            this.serverUrls.put(Integer.toString(0),
                "http://category.example:8099/category/BR_CH_S905X_BOX");
            this.serverIndex = 1;
        } else {
            str2 =
                "http://category.example:8099/category/BR_CH_S905X_BOX".replaceAll(matchDns.host, matchDns.ip);
            this.serverUrls.put(Integer.toString(0), str2);
            this.serverUrls.put(Integer.toString(1),
                "http://category.example:8099/category/BR_CH_S905X_BOX");
        }
        this.epgUrls = new HashMap<>();
        this.epgIndex = 0;
        matchDns = ConfigCache.matchDns("https://epg1.example/epg");
        // Without a usable DNS entry, the EPG map holds three fixed URLs and epgIndex is 3, one
        // past the last key. With one, the substituted URL takes key 0, the fixed three shift to
        // keys 1 to 3, and epgIndex stays 0.
        if (matchDns == null || TextUtils.isEmpty(matchDns.ip)) {
            this.epgUrls.put(Integer.toString(0), "https://epg1.example/epg");
            this.epgUrls.put(Integer.toString(1), "https://203.0.113.10/epg");
            this.epgUrls.put(Integer.toString(2), "https://epg2.example/epg");
            this.epgIndex = 3;
            return;
        }
        str2 = "https://epg1.example/epg".replaceAll(matchDns.host, matchDns.ip);
        this.epgUrls.put(Integer.toString(0), str2);
        this.epgUrls.put(Integer.toString(1), "https://epg1.example/epg");
        this.epgUrls.put(Integer.toString(2), "https://203.0.113.10/epg");
        this.epgUrls.put(Integer.toString(3), "https://epg2.example/epg");
    }

    public final void fetchCategory() {
        String str;
        DnsEntry matchDns =
            ConfigCache.matchDns("http://category.example:8099/category/BR_CH_S905X_BOX");
        if (!(matchDns == null || TextUtils.isEmpty(matchDns.ip))) {
            str =
                "http://category.example:8099/category/BR_CH_S905X_BOX".replaceAll(matchDns.host, matchDns.ip);
            this.serverUrls.put(Integer.toString(this.serverIndex), str);
        }
        // Reads the map after the refresh above, so a DNS entry that appeared since construction
        // is used on this attempt. Key 0 always exists, so the modulo never divides by zero.
        str = this.serverUrls.get(Integer.toString(this.retryCount % this.serverUrls.size()));
        AnimModes.release();
        CachedJsonRequest request = new CachedJsonRequest(new TypeToken<CategoryCh>() {
        }.type, str,
            new Response.Listener<CategoryCh>() {
                @Override
                public final void onResponse(CategoryCh category) {
                    if (category != null && !cancelled && listener != null) {
                        listener.onCategoryLoaded(category);
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                new StringBuilder("getCategory ").append(volleyError.getMessage());
                AnimModes.prepare();
                // Only fetches tagged WelcomeActivity report failures, sending the error message
                // and the URL for the current retryCount before it is incremented.
                if (tag.equals("WelcomeActivity")) {
                    String str = serverUrls.get(Integer.toString(retryCount % serverUrls.size()));
                    String message = volleyError.getMessage();
                    Map<String, Object> params = StatsReporter.buildCommonParams();
                    params.put("result", message);
                    params.put("server_ip", str);
                    StatsReporter.reportEvent("result_category", params);
                }
                // Retry, cycling through the server URLs, up to five attempts
                retryCount++;
                // When retryCount reaches 5, onEmpty is called once instead of another attempt,
                // unless cancelled.
                if (retryCount < 5) {
                    fetchCategory();
                } else if (!cancelled && listener != null) {
                    listener.onEmpty();
                }
            }
        });
        // Each request has a 5000 ms timeout and one Volley-level retry with backoff multiplier
        // 1.0, on top of the manual retries above.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        request.setTag(this.tag);
        this.queue.add(request);
    }
}
