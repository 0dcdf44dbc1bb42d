/*
 * Sends a username and password to a fixed server address, trying the address and any DNS override
 * for it in turn, and reports the outcome through AuthCallback. authenticate stores the
 * credentials, picks a host from the hosts map by retryCount, and queues a Gson request. The
 * success listener turns the parsed AuthBean into a status and message. The error listener counts
 * the failure and calls authenticate again until four attempts have failed, then sends status
 * "555" with a localized error text. retryCount and the stored credentials persist across these
 * calls.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.beldavik.all.R;
import com.beldavik.all.home.auth.AuthBean;

import java.util.HashMap;
import java.util.Locale;

public class AuthRequester {
    private static final String TAG = "aae";
    /**
     * Receives (status, message) once per outcome; every listener checks it for null before
     * calling it, so a null callback silently drops results.
     */
    AuthCallback callback;
    private Context context;
    /**
     * Host chosen by the latest authenticate call; the error listener reports failures against it.
     */
    private String currentHost;
    /**
     * Hosts keyed by decimal index strings "0", "1" and so on, so a retry count can be turned into
     * a key with Integer.toString.
     */
    private HashMap<String, String> hosts;
    private int hostCount;
    private String password;
    /**
     * Failed attempts so far; never reset in the shown code, so it keeps growing across
     * authenticate calls on one instance.
     */
    private int retryCount;
    private String username;

    public interface AuthCallback {
        void authResponse(String str, String str2);
    }

    public AuthRequester(Context context2, AuthCallback authCallback) {
        this.context = context2;
        this.callback = authCallback;
        this.retryCount = 0;
        this.hosts = new HashMap<>();
        this.hostCount = 0;
        // Without a DNS override, four identical entries are stored and hostCount becomes 4. With
        // one, key "0" gets the address with its host replaced by the override IP and keys "1" to
        // "4" keep the original. That gives five entries, and hostCount stays 0.
        String str = "203.0.113.10:25461";
        DnsEntry matchDns = ConfigCache.matchDns(str);
        if (matchDns == null || TextUtils.isEmpty(matchDns.ip)) {
            this.hosts.put(Integer.toString(0), str);
            this.hosts.put(Integer.toString(1), str);
            this.hosts.put(Integer.toString(2), str);
            this.hosts.put(Integer.toString(3), str);
            this.hostCount = this.hosts.size();
            return;
        }
        // replaceAll treats matchDns.host as a regular expression, not literal text.
        this.hosts.put(Integer.toString(0), str.replaceAll(matchDns.host, matchDns.ip));
        this.hosts.put(Integer.toString(1), str);
        this.hosts.put(Integer.toString(2), str);
        this.hosts.put(Integer.toString(3), str);
        this.hosts.put(Integer.toString(4), str);
    }

    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError volleyError) {
                String str = AuthRequester.TAG;
                StatsReporter.reportError(volleyError.getMessage(), AuthRequester.this.currentHost);
                // Attempts use retryCount 0, 1, 2 and 3. After the failure that raises the count
                // to 4, the error is reported instead of retried.
                AuthRequester.this.retryCount = AuthRequester.this.retryCount + 1;
                String str2;
                if (AuthRequester.this.retryCount < 4) {
                    AuthRequester.this.authenticate(AuthRequester.this.username, AuthRequester.this.password);
                    return;
                }
                AuthRequester authRequester = AuthRequester.this;
                Context access$000 = AuthRequester.this.context;
                // Order matters: in Volley TimeoutError extends NetworkError and ClientError
                // extends ServerError, so the subclasses must be tested before their parents.
                if (volleyError instanceof TimeoutError) {
                    str2 = access$000.getString(R.string.request_TimeoutError);
                } else if (volleyError instanceof ClientError) {
                    str2 = access$000.getString(R.string.request_ClientError);
                } else if (volleyError instanceof ServerError) {
                    str2 = access$000.getString(R.string.request_ServerError);
                } else if (volleyError instanceof AuthFailureError) {
                    // AuthFailureError is reported with the same text as a plain network error.
                    str2 = access$000.getString(R.string.request_NetworkError);
                } else if (volleyError instanceof NetworkError) {
                    if (volleyError.toString().contains("UnknownHostException")) {
                        str2 = access$000.getString(R.string.request_UnknownHostException);
                    } else {
                        str2 = access$000.getString(R.string.request_NetworkError);
                    }
                } else {
                    // Any other VolleyError gets the generic text with the suffix " A3".
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(access$000.getString(R.string.request_Error));
                    sb2.append(" A3");
                    str2 = sb2.toString();
                }
                if (authRequester.callback != null) {
                    authRequester.callback.authResponse("555", str2);
                }
            }
        };
    }

    private Response.Listener<AuthBean> createSuccessListener() {
        return new Response.Listener() {
            @Override
            public final void onResponse(Object obj) {
                AuthBean authBean = (AuthBean) obj;
                if (AuthRequester.this.callback != null) {
                    if (authBean != null && authBean.getUser_info() != null) {
                        // The creation and expiry values are saved only when a non-empty status is
                        // present.
                        if (!TextUtils.isEmpty(authBean.getUser_info().getStatus())) {
                            String str = AuthRequester.TAG;
                            StringBuilder sb = new StringBuilder("onResponse: ");
                            sb.append(authBean.getUser_info().getStatus());
                            String str2 = AuthRequester.TAG;
                            StringBuilder sb2 = new StringBuilder("onResponse: ");
                            sb2.append(authBean.getUser_info().getMessage());
                            PrefsUtil.save("Creation_time", authBean.getUser_info().getCreated_at());
                            PrefsUtil.save("Expire_date", authBean.getUser_info().getExp_date());
                            AuthRequester.this.callback.authResponse(authBean.getUser_info().getStatus(), authBean.getUser_info().getMessage());
                            return;
                        }
                        // User info is present but its status is empty: the suffix is " A1". A
                        // null bean or null user info gives " A2" below.
                        AuthRequester.this.callback.authResponse("555", AuthRequester.this.context.getString(R.string.request_Error) + " A1");
                        return;
                    }
                    AuthRequester.this.callback.authResponse("555", AuthRequester.this.context.getString(R.string.request_Error) + " A2");
                }
            }
        };
    }

    public final void authenticate(String str, String str2) {
        this.username = str;
        this.password = str2;
        String str3 = "203.0.113.10:25461";
        DnsEntry matchDns = ConfigCache.matchDns(str3);
        // With a DNS override, the entry at key hostCount is rewritten on every call, so a newly
        // fetched IP replaces the earlier one.
        if (!(matchDns == null || TextUtils.isEmpty(matchDns.ip))) {
            HashMap<String, String> hashMap = this.hosts;
            StringBuilder sb = new StringBuilder();
            sb.append(this.hostCount);
            hashMap.put(sb.toString(), str3.replaceAll(matchDns.host, matchDns.ip));
        }
        // Rotates through the hosts, e.g. with five entries retryCount 0 picks key "0" (the
        // override) and 1 picks "1"; with four, retryCount 3 picks "3".
        this.currentHost = this.hosts.get(Integer.toString(this.retryCount % this.hosts.size()));
        // Credentials are URL-encoded so characters such as '&' or spaces cannot break the query
        // string.
        String format = String.format(Locale.US, "http://%s/player_api.php?username=%s&password=%s", new Object[]{this.currentHost, Uri.encode(this.username), Uri.encode(this.password)});
        GsonRequest gsonRequest = new GsonRequest(format, AuthBean.class, createSuccessListener(), createErrorListener());
        // Volley's own policy: a 5000 ms timeout, one internal retry and a backoff multiplier of
        // 1.0. This is in addition to the retries the error listener drives.
        gsonRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        gsonRequest.priority = Request.Priority.HIGH;
        // Tagging with this instance lets Volley cancel all of this requester's pending requests
        // by tag.
        gsonRequest.setTag(this);
        RequestManager.getInstance();
        RequestManager.add(gsonRequest);
    }
}
