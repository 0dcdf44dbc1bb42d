/*
 * Looks up the device's public location through ip-api.com, stores country, ISP, IP and city in
 * preferences, and reports one boolean to the listener. The callback receives false only when a
 * country is returned and equals China, ignoring case. An empty or missing response and any error
 * both report true. The request is sent once, with Volley's timeout and a single retry.
 */
package app.ui;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.brasiltv.model.IpCity;

public final class IpLocator {

    private RequestQueue queue;
    ResultListener fetchLocation;
    private String tag;

    public IpLocator(ResultListener resultListener, RequestQueue requestQueue, String str) {
        this.fetchLocation = resultListener;
        this.queue = requestQueue;
        this.tag = str;
    }

    public final void fetch() {
        AnimModes.init();
        Request request = new CachedJsonRequest<>(new TypeToken<IpCity>() {
        }.type, "http://ip-api.com/json/",
            new Response.Listener<IpCity>() {
                @Override
                public final void onResponse(IpCity city) {
                    new StringBuilder("onResponse: ").append(city);
                    // With a non-empty country, this branch stores it, reports, and returns
                    // without reaching the true callback below, so the listener is told exactly
                    // once.
                    if (!(city == null || TextUtils.isEmpty(city.getCountry()))) {
                        PrefsUtil.putString("country", city.getCountry());
                        // The null check sits inside the condition, so with no listener the else
                        // branch is never taken and no call on null happens.
                        if (city.getCountry().equalsIgnoreCase("China")
                            || fetchLocation == null) {
                            if (fetchLocation != null) {
                                fetchLocation.onResult(false);
                            }
                        } else {
                            fetchLocation.onResult(true);
                        }
                        String isp;
                        // ISP falls back to the organization field. If both are empty, user_isp
                        // keeps its earlier value.
                        if (!TextUtils.isEmpty(city.getIsp())) {
                            isp = city.getIsp();
                            PrefsUtil.putString("user_isp", isp);
                        } else if (!TextUtils.isEmpty(city.getOrg())) {
                            isp = city.getOrg();
                            PrefsUtil.putString("user_isp", isp);
                        }
                        if (!TextUtils.isEmpty(city.getQuery())) {
                            PrefsUtil.putString("user_ip", city.getQuery());
                        }
                        if (!TextUtils.isEmpty(city.getCity())) {
                            PrefsUtil.putString("user_city", city.getCity());
                            return;
                        }
                        return;
                    }
                    if (fetchLocation != null) {
                        fetchLocation.onResult(true);
                    }
                }
            }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                new StringBuilder(" ").append(volleyError.getMessage());
                AnimModes.prepare();
                if (fetchLocation != null) {
                    fetchLocation.onResult(true);
                }
            }
        });
        // 5000 ms timeout and one retry; a failure after that reaches the error listener, which
        // reports true.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0F));
        request.setTag(tag);
        queue.add(request);
    }

}
