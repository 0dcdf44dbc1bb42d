/*
 * Registers a username and password with a server over HTTP using Volley and reports the result
 * through OnFinishListener. A failed request is retried against the next server in a fixed table,
 * chosen by the attempt count. Only after four failed attempts is the error turned into a
 * localized message. Success resets the count and passes the bean's result and message to the
 * listener.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.beldavik.all.R;
import com.beldavik.all.home.auth.RegisterBean;

import java.util.HashMap;
import java.util.Locale;

public class RegisterClient {
    private static final String TAG = "aaf";
    public final RequestQueue requestQueue;
    /**
     * Keyed by the strings "0" to "3"; register picks an entry by retryCount modulo the table
     * size.
     */
    private final HashMap<String, String> servers;
    OnFinishListener listener;
    private Context context;
    private String host;
    private String username;
    private String password;
    /**
     * Counts failed attempts in the current registration and is shared between register and
     * handleError.
     */
    private int retryCount;

    public RegisterClient(Context context, OnFinishListener listener) {
        this.context = context;
        this.listener = listener;

        retryCount = 0;
        servers = new HashMap<>();

        servers.put(Integer.toString(0), "203.0.113.10:25461");
        servers.put(Integer.toString(1), "203.0.113.10:25461");
        servers.put(Integer.toString(2), "203.0.113.10:25461");
        servers.put(Integer.toString(3), "203.0.113.10:25461");

        requestQueue = RequestManager.getQueue();
    }

    private void handleError(VolleyError volleyError) {

        String error = volleyError.getMessage();
        // Every failed attempt is reported, including those that are then retried.
        StatsReporter.report(error, host);

        // Retry up to 3 times, rotating through the servers
        String message = null;
        Context ctx = context;
        retryCount++;
        // On the first failure retryCount becomes 1 and the request goes to key "1"; failures two
        // and three move to "2" and "3". The fourth failure makes it 4, so the count resets and
        // the error is reported, for four attempts in total.
        if (retryCount < 4) {
            register(username, password);
            return;
        }
        retryCount = 0;

        if (volleyError instanceof TimeoutError) {
            message = ctx.getString(R.string.request_TimeoutError);
        } else if (volleyError instanceof ClientError) {
            message = ctx.getString(R.string.request_ClientError);
        } else if (volleyError instanceof ServerError) {
            message = ctx.getString(R.string.request_ServerError);
        } else if (volleyError instanceof AuthFailureError) {
            message = ctx.getString(R.string.request_NetworkError);
        } else if (volleyError instanceof NetworkError) {
            // NetworkError has no finer type for lookup failures, so the exception text is
            // searched for UnknownHostException.
            String err = volleyError.toString();
            if (err.contains("UnknownHostException")) {

                message = ctx.getString(R.string.request_UnknownHostException);

            } else {
                message = ctx.getString(R.string.request_NetworkError);
            }
        } else {
            message = ctx.getString(R.string.request_Error) + " A3";
        }

        if (listener != null) {
            listener.onFinish(false, message);
        }
    }

    public final void register(String username, String password) {
        this.username = username;
        this.password = password;
        // retryCount % size wraps the index, so any count maps to an existing key.
        host = servers.get(Integer.toString(retryCount % servers.size()));
        // Both values are percent-encoded so characters like & or spaces do not break the query
        // string; Locale.US keeps the formatting independent of the device locale.
        String url = String.format(Locale.US, "http://%s/register.php?username=%s&password=%s", host, Uri.encode(this.username), Uri.encode(this.password));

        RegisterClient client = this;
        GsonRequest request = new GsonRequest<>(url, RegisterBean.class, response -> {
            retryCount = 0;
            if (listener != null) {
                RegisterBean registerBean = (RegisterBean) response;
                // A null response body never reaches the listener.
                if (registerBean != null) {
                    listener.onFinish(registerBean.getResult(), registerBean.getMsg());
                }
            }
        }, client::handleError);
        // Each attempt also uses Volley's own policy, a 5000 ms timeout with one resend and no
        // backoff growth, before handleError sees the failure.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        request.priority = Request.Priority.HIGH;
        // Tagging with the client lets callers cancel its requests with cancelAll(client).
        request.setTag(client);
        requestQueue.add(request);
    }


    public interface OnFinishListener {
        void onFinish(boolean success, String message);
    }
}
