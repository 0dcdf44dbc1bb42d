/*
 * A Volley POST that sends a JSON array as its body and parses the reply into a given type with
 * Gson.
 */
package app.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONArray;

public final class JsonArrayRequest<T> extends JsonRequest<T> {
    private final Gson gson = new Gson();
    private Type type;

    public JsonArrayRequest(Type type, String str, JSONArray jSONArray, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method 1 is POST; a null array sends no body, otherwise the array's JSON text is the
        // body.
        super(1, str, jSONArray == null ? null : jSONArray.toString(), listener, errorListener);
        this.type = type;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset comes from the response headers, with Volley's default when none is
            // named, and the parsed object is paired with the response's cache headers.
            return Response.success(this.gson.<T>fromJson(new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers)), this.type), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
