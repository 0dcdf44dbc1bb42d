/*
 * A Volley GET request whose response body is decoded as text and turned by Gson into an object of
 * a given type, which is then handed to the listener on delivery. Each request sends the device
 * serial in an sn header and is queued at NORMAL priority unless the public priority field is set.
 * Malformed JSON or an unknown charset becomes a ParseError instead of a result.
 */
package app.ui;

import android.os.Build;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private static final String TAG = "aeh";
    public Priority priority;
    private Map<String, String> headers;
    /**
     * Set when the object is built, so the elapsed time in parseNetworkResponse covers queueing as
     * well as the network call.
     */
    private long startTime = System.currentTimeMillis();
    private final Type type;
    private final Response.Listener<T> listener;
    private final Gson gson;

    /**
     * The argument order is swapped to reach the Type constructor; a Class is itself a Type.
     */
    public GsonRequest(String str, Class<T> cls, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(cls, str, listener, errorListener);
    }

    /** GET whose body Gson reads as the given type, e.g. a list from a TypeToken. */
    public GsonRequest(Type type, String str, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method 0 is GET in Volley.
        super(0, str, errorListener);
        this.type = type;
        this.listener = listener;
        this.gson = new Gson();
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        ParseError parseError;
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        try {
            // The charset comes from the Content-Type header, and is UTF-8 when the header names
            // none.
            String str = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            if (this.startTime > 0 && currentTimeMillis > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("parseNetworkResponse用时:");
                stringBuilder.append(currentTimeMillis);
                stringBuilder.append(" statusCode:");
                stringBuilder.append(networkResponse.statusCode);
            }
            // Cache headers from the response decide how Volley may cache the parsed result.
            return Response.success(this.gson.<T>fromJson(str, this.type), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            parseError = new ParseError(e);
        } catch (JsonSyntaxException e2) {
            parseError = new ParseError(e2);
        }
        return Response.error(parseError);
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        return super.parseNetworkError(volleyError);
    }

    @Override
    public final void deliverResponse(T t) {
        this.listener.onResponse(t);
    }

    @Override
    public final void cancel() {
        super.cancel();
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        super.deliverError(volleyError);
        if (!(volleyError instanceof TimeoutError) && (volleyError instanceof NetworkError)) {
            volleyError.toString().contains("ConnectException");
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> hashMap = new HashMap();
        // A new map is built on each call and holds only sn, so it replaces Volley's empty default
        // header map.
        hashMap.put("sn", Build.SERIAL);
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        return this.headers;
    }

    @Override
    public final Priority getPriority() {
        // A null priority falls back to NORMAL, so the field may be left unset.
        return this.priority != null ? this.priority : Priority.NORMAL;
    }
}
