/*
 * Performs a GET whose JSON body is decoded with Gson into the type given at construction. When
 * that type is a list of Programe or a CategoryCh, it also hands the raw body text to ConfigCache
 * under a fixed key before decoding. Every request sends a fixed browser User-Agent header.
 */
package app.ui;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.beldavik.brasiltv.model.bean.Programe;
import com.beldavik.brasiltv.model.c.CategoryCh;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class CachedJsonRequest<T> extends JsonRequest<T> {
    private Type type;
    private final Gson gson = new Gson();
    
    public CachedJsonRequest(Type type, String str, Response.Listener<T> listener,
        Response.ErrorListener errorListener) {
        // Method 0 is GET in Volley, and the null body means no request payload is sent.
        super(0, str, null, listener, errorListener);
        this.type = type;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            String str =
                new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            try {
                // Caching is decided by comparing this.type with a freshly built token. Any
                // exception from the comparison or the save is only printed, so decoding still
                // goes ahead.
                if (this.type.equals(new TypeToken<ArrayList<Programe>>() {
                }.type)) {
                    ConfigCache.save("channels", str);
                }
                if (this.type.equals(new TypeToken<CategoryCh>() {
                }.type)) {
                    ConfigCache.save("category", str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Response
                .success(gson.<T>fromJson(str, this.type), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> map = new HashMap<>();
        map.put("User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Safari/537.36");
        return map;
    }
}
