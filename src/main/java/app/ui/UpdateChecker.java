/*
 * Asks an update server whether a newer build of this app exists and, if so, opens an UpdateDialog
 * to download it. The constructor fills a map of endpoint URLs keyed "0" and "1" and starts the
 * first request. Each failed request bumps retryCount, and startCheck picks the next endpoint as
 * retryCount modulo the map size, giving up after five failures. The reply's data is decoded and
 * parsed as an app list, and the entry with this package name decides the listener status: 2
 * newer, 1 up to date, 0 none found or failed.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.beldavik.base.BaseApplication;
import com.beldavik.update.ApkListBean;
import com.beldavik.update.ApkListItem;
import com.beldavik.vod.Bean.AppResult;

import java.util.HashMap;

import org.json.JSONArray;

public class UpdateChecker {
    private static final String TAG = "aeb";
    boolean notifyIfLatest;
    private Context context;
    /**
     * Key at which startCheck stores a DNS-rewritten URL: 1 when the constructor found no
     * override, so a later override adds a second endpoint, and 0 when it found one, so that entry
     * is refreshed.
     */
    private int fallbackIndex;
    private UpdateListener listener;
    /**
     * Counts failures so far, and also selects the endpoint as retryCount % urls.size().
     */
    private int retryCount;
    private HashMap<String, String> urls;

    public UpdateChecker(Context context, UpdateListener updateListener) {
        this.context = context;
        this.notifyIfLatest = false;
        this.listener = updateListener;
        this.retryCount = 0;
        this.urls = new HashMap();
        this.fallbackIndex = 0;
        // Endpoints are keyed by index; with a DNS override the rewritten URL comes first and the original is the fallback
        DnsEntry dnsEntry = ConfigCache.matchDns("https://updates.example/index.php/upgrade/apk/check");
        // With no override, or one with an empty ip, only the original URL is stored, at key "0".
        if (dnsEntry == null || TextUtils.isEmpty(dnsEntry.ip)) {
            HashMap hashMap = this.urls;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(0);
            hashMap.put(stringBuilder.toString(), "https://updates.example/index.php/upgrade/apk/check");
            this.fallbackIndex = 1;
        } else {
            HashMap hashMap2 = this.urls;
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("");
            stringBuilder2.append(0);
            // replaceAll takes dnsEntry.host as a regex pattern and puts the ip in place of each
            // match in the URL.
            hashMap2.put(stringBuilder2.toString(), "https://updates.example/index.php/upgrade/apk/check".replaceAll(dnsEntry.host, dnsEntry.ip));
            HashMap hashMap3 = this.urls;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("");
            stringBuilder3.append(1);
            hashMap3.put(stringBuilder3.toString(), "https://updates.example/index.php/upgrade/apk/check");
        }
        // Requests start from the constructor, so building an UpdateChecker is enough to run a
        // check.
        startCheck();
    }

    private void sendRequest(String str, JSONArray jSONArray) {
        RequestTracker.onRequestStart();
        Request jsonArrayRequest = new GsonRequest2(new TypeToken<AppResult>() {
        }.type, str, jSONArray, new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                AppResult result = (AppResult) obj;
                // Empty or missing data counts as no update and ends at status 0 below.
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    ApkListBean bean = JSON.parseObject(Codec.decode(result.getData()), ApkListBean.class);
                    if (bean != null && bean.getApkList() != null) {
                        for (ApkListItem item : bean.getApkList()) {
                            // Only the entry whose package name equals this app's is considered,
                            // and the first match ends the loop either way.
                            if (!item.getPackageName().equals(BaseApplication.getInstance().getPackageName())) {
                                continue;
                            }
                            String tag = UpdateChecker.TAG;
                            new StringBuilder("onCompleted:").append(item.toString());
                            DebugLog2.trace();
                            // The installed versionCode must be strictly lower, and an app unknown
                            // to the package manager counts as not newer.
                            if (ApkInstaller.isNewerThanInstalled(item)) {
                                if (UpdateChecker.this.listener != null) {
                                    UpdateChecker.this.listener.onStatus(2);
                                }
                                if (UpdateChecker.this.context != null) {
                                    // The dialog gets the listener so it can report the user's
                                    // choice to download.
                                    UpdateDialog updateDialog = new UpdateDialog(UpdateChecker.this.context, R.style.dialog_style,
                                            R.layout.update_customdialog, item.getAppName(), item.getUpgradeInfo(),
                                            item.getApkUrl(), UpdateChecker.this.listener);
                                    // Not cancelable, so the back key and outside touches do not
                                    // close it.
                                    updateDialog.setCancelable(false);
                                    updateDialog.show();
                                    // Returning here skips the status 0 at the end.
                                    return;
                                }
                            } else {
                                if (UpdateChecker.this.notifyIfLatest) {
                                    String message = UpdateChecker.this.context.getString(R.string.setting_chckeupodate);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public final void run() {
                                        }
                                    });
                                }
                                if (UpdateChecker.this.listener != null) {
                                    UpdateChecker.this.listener.onStatus(1);
                                }
                            }
                            // Reached for a matched item that got no dialog, so status 0 is never
                            // sent after a 1 or 2.
                            return;
                        }
                    }
                }
                // Reached when the reply had no usable data, no app list, or no entry for this
                // package.
                if (UpdateChecker.this.listener != null) {
                    UpdateChecker.this.listener.onStatus(0);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                // Each failure moves retryCount on, so the next startCheck uses the next endpoint;
                // with two URLs, attempts use keys 0, 1, 0, 1, 0.
                UpdateChecker.this.retryCount++;
                // After the fifth failure retryCount is 5, and the listener gets status 0 instead
                // of another attempt.
                if (UpdateChecker.this.retryCount < 5) {
                    UpdateChecker.this.startCheck();
                    return;
                }
                if (UpdateChecker.this.listener != null) {
                    UpdateChecker.this.listener.onStatus(0);
                }
            }
        });
        // Volley waits 5000 ms per try and retries once with the same timeout before this listener
        // sees the failure.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        // The checker is the tag, so Volley's cancelAll with this object can drop its queued
        // requests.
        jsonArrayRequest.setTag(this);
        RequestManager.init();
        RequestManager.add(jsonArrayRequest);
    }

    private void startCheck() {
        // The request body is rebuilt on every attempt from the package name and device id,
        // encoded with Codec and wrapped by ReportBuilder.
        String encode = Codec.encode(ReportBuilder.buildPackageRecord(BaseApplication.getInstance().getPackageName(), DeviceInfo.getDeviceId()).toString());
        DnsEntry dnsEntry = ConfigCache.matchDns("https://updates.example/index.php/upgrade/apk/check");
        // The DNS lookup runs again on each attempt, so an override that appears or changes is
        // used from then on.
        if (!(dnsEntry == null || TextUtils.isEmpty(dnsEntry.ip))) {
            this.urls.put(Integer.toString(this.fallbackIndex), "https://updates.example/index.php/upgrade/apk/check".replaceAll(dnsEntry.host, dnsEntry.ip));
        }
        // Each retry moves on to the next endpoint
        sendRequest((String) this.urls.get(Integer.toString(this.retryCount % this.urls.size())), ReportBuilder.buildDataRecord(encode));
    }
}
