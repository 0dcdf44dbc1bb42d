package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.beldavik.update.ApkListBean;
import com.beldavik.update.ApkListItem;
import com.beldavik.update.AppResult;

import java.util.HashMap;

import org.json.JSONArray;

public class UpdateChecker {
    private static final String TAG = "aeb";
    boolean notifyIfLatest;
    private Context context;
    private int fallbackIndex;
    private UpdateListener listener;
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
        if (dnsEntry == null || TextUtils.isEmpty(dnsEntry.replacement)) {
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
            hashMap2.put(stringBuilder2.toString(), "https://updates.example/index.php/upgrade/apk/check".replaceAll(dnsEntry.pattern, dnsEntry.replacement));
            HashMap hashMap3 = this.urls;
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("");
            stringBuilder3.append(1);
            hashMap3.put(stringBuilder3.toString(), "https://updates.example/index.php/upgrade/apk/check");
        }
        startCheck();
    }

    private void sendRequest(String str, JSONArray jSONArray) {
        RequestTracker.onRequestStart();
        Request jsonArrayRequest = new JsonArrayRequest(new xv<AppResult>() {
        }.O00000Oo, str, jSONArray, new fw.O00000Oo() {
            @Override
            public final void O000000o(Object obj) {
                AppResult result = (AppResult) obj;
                if (result != null && !TextUtils.isEmpty(result.getData())) {
                    ApkListBean bean = de.parseObject(Codec.decode(result.getData()), ApkListBean.class);
                    if (bean != null && bean.getApkList() != null) {
                        for (ApkListItem item : bean.getApkList()) {
                            if (!item.getPackageName().equals(AppHolder.app.getPackageName())) {
                                continue;
                            }
                            String tag = UpdateChecker.TAG;
                            new StringBuilder("onCompleted:").append(item.toString());
                            DebugLog2.trace();
                            if (ApkInstaller.isNewerThanInstalled(item)) {
                                if (UpdateChecker.this.listener != null) {
                                    UpdateChecker.this.listener.onStatus(2);
                                }
                                if (UpdateChecker.this.context != null) {
                                    UpdateDialog updateDialog = new UpdateDialog(UpdateChecker.this.context, R.style.dialog_style,
                                            R.layout.update_customdialog, item.getAppName(), item.getUpgradeInfo(),
                                            item.getApkUrl(), UpdateChecker.this.listener);
                                    updateDialog.setCancelable(false);
                                    updateDialog.show();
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
                            break;
                        }
                        return;
                    }
                    if (UpdateChecker.this.listener != null) {
                        UpdateChecker.this.listener.onStatus(0);
                    }
                }
            }
        }, new fw.O000000o() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                UpdateChecker.this.retryCount++;
                if (UpdateChecker.this.retryCount < 5) {
                    UpdateChecker.this.startCheck();
                    return;
                }
                if (UpdateChecker.this.listener != null) {
                    UpdateChecker.this.listener.onStatus(0);
                }
            }
        });
        jsonArrayRequest.O0000OOo = new fp(5000, 1, 1.0f);
        jsonArrayRequest.O0000Oo = this;
        RequestManager.init();
        RequestManager.add(jsonArrayRequest);
    }

    private void startCheck() {
        String encode = Codec.encode(ReportBuilder.buildPackageRecord(AppHolder.app.getPackageName(), DeviceInfo.getDeviceId()).toString());
        DnsEntry dnsEntry = ConfigCache.matchDns("https://updates.example/index.php/upgrade/apk/check");
        if (!(dnsEntry == null || TextUtils.isEmpty(dnsEntry.replacement))) {
            this.urls.put(Integer.toString(this.fallbackIndex), "https://updates.example/index.php/upgrade/apk/check".replaceAll(dnsEntry.pattern, dnsEntry.replacement));
        }
        // Each retry moves on to the next endpoint
        sendRequest((String) this.urls.get(Integer.toString(this.retryCount % this.urls.size())), ReportBuilder.buildDataRecord(encode));
    }
}
