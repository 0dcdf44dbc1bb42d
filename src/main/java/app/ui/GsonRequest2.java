/*
 * Volley request that sends a JSON array as the POST body and turns the response body into an
 * object of the given Type with Gson. The result is then delivered to the success listener.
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

public final class GsonRequest2<T> extends JsonRequest<T> {
    private final Gson gson = new Gson();
    private Type type;

    public GsonRequest2(Type type, String url, JSONArray jsonArray, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method code 1 is Volley's POST, and a null array sends no body.
        super(1, url, jsonArray == null ? null : jsonArray.toString(), listener, errorListener);
        this.type = type;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded with the charset taken from the response headers, and the
            // cache entry also comes from those headers. Only an unsupported charset is turned
            // into a ParseError here.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(this.gson.<T>fromJson(json, type), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
