/*
 * Fetches a JSON list of DNS entries over plain HTTP from one of two fixed addresses, with the
 * device id in the query string. start() uses reqCnt to pick the address, so each failure moves to
 * the next one. A successful result is serialized to the config cache under "dnsfile". All
 * requests carry TAG, so setCancelQueue can cancel them together.
 */
package com.beldavik.base.dns;

import app.ui.DebugLog;
import app.ui.DeviceInfo;
import app.ui.ConfigCache;
import app.ui.DnsEntry;
import app.ui.GsonRequest;
import app.ui.RequestManager;
import app.ui.TypeToken;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

public class MyDNS {
    private static final int TIME_OUT_MS = 5000;
    private static final int MAX_RETRY = 3;
    private String TAG;
    /**
     * Counts failures and is never reset, so a later start() keeps rotating from where it stopped.
     */
    private int reqCnt;
    private Context mContext;
    private RequestQueue mQueue;

    /**
     * Chosen by reqCnt modulo the array length: attempt 0 uses the first address, 1 the second, 2
     * the first again.
     */
    private String[] dns_ips = {
            "203.0.113.10",
            "203.0.113.11"
    };

    public MyDNS(Context context,RequestQueue queue,String tag){
        mQueue = queue;
        TAG = tag;
        reqCnt = 0;
        mContext = context;
    }

    /**
     * Cancels every request tagged TAG on the queue returned by RequestManager.getQueue().
     */
    public void setCancelQueue(){
        RequestManager.init();
        RequestManager.getQueue().cancelAll(TAG);
    }

    public void start(){
        Locale locale = Locale.CHINA;
        // Only %s placeholders are used, so the locale has no effect on the output.
        String url = String.format(locale,"http://%s/?uid=%s&sid=dns.json",
                dns_ips[reqCnt % dns_ips.length],
                DeviceInfo.getDeviceId());

        DebugLog.logRequest();
        Request dnsListRequest = new
                GsonRequest<ArrayList<DnsEntry>>(new TypeToken<ArrayList<DnsEntry>>(){}.type,url,new Response.Listener<ArrayList<DnsEntry>>() {
            @Override
            public void onResponse(ArrayList<DnsEntry> list) {
                new StringBuilder("onResponse: ").append(list);
                DebugLog.logd();
                // The list goes to the cache, where ConfigCache.matchDns reads it.
                if (list != null) {
                    ConfigCache.save("dnsfile", new Gson().toJson(list));
                }
            }
        },new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                new StringBuilder(" ").append(error.getMessage());
                DebugLog.logError();
                // With MAX_RETRY 3, failures at counts 1 and 2 start a new request and the third
                // failure stops, so there are at most three requests per run.
                reqCnt++;
                if (reqCnt < MAX_RETRY)
                    start();
            }
        });

        // Each request gets a 5 s timeout and one Volley retry with backoff multiplier 1.0, on top
        // of the address rotation.
        dnsListRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MS, 1, 1.0f));

        dnsListRequest.setTag(TAG);
        mQueue.add(dnsListRequest);
    }
}
