package app.ui;

import android.os.Build;

import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private static final String TAG = "aeh";
    public Priority priority;
    private Map<String, String> headers;
    private long startTime = System.currentTimeMillis();
    private final Class<T> clazz;
    private final fw.O00000Oo<T> listener;
    private final wi gson;

    public GsonRequest(String str, Class<T> cls, fw.O00000Oo<T> listener, fw.O000000o errorListener) {
        super(0, str, errorListener);
        this.clazz = cls;
        this.listener = listener;
        this.gson = new wi();
    }

    @Override
    public final fw<T> O000000o(fu networkResponse) {
        ParseError parseError;
        long currentTimeMillis = System.currentTimeMillis() - this.startTime;
        try {
            String str = new String(networkResponse.O00000Oo, gg.O000000o(networkResponse.O00000o0));
            if (this.startTime > 0 && currentTimeMillis > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("parseNetworkResponse用时:");
                stringBuilder.append(currentTimeMillis);
                stringBuilder.append(" statusCode:");
                stringBuilder.append(networkResponse.O000000o);
            }
            return fw.O000000o(xd.O000000o(this.clazz).cast(this.gson.O000000o(str, this.clazz)), gg.O000000o(networkResponse));
        } catch (UnsupportedEncodingException e) {
            parseError = new ParseError(e);
        } catch (JsonSyntaxException e2) {
            parseError = new ParseError(e2);
        }
        return fw.O000000o(parseError);
    }

    @Override
    public final VolleyError O000000o(VolleyError volleyError) {
        return super.O000000o(volleyError);
    }

    @Override
    public final void O000000o(T t) {
        this.listener.O000000o(t);
    }

    @Override
    public final void O00000Oo() {
        super.O00000Oo();
    }

    @Override
    public final void O00000Oo(VolleyError volleyError) {
        super.O00000Oo(volleyError);
        if (!(volleyError instanceof TimeoutError) && (volleyError instanceof NetworkError)) {
            volleyError.toString().contains("ConnectException");
        }
    }

    @Override
    public final Map<String, String> O00000o() {
        Map<String, String> hashMap = new HashMap();
        hashMap.put("sn", Build.SERIAL);
        return hashMap;
    }

    @Override
    public final Map<String, String> O0000O0o() {
        return this.headers;
    }

    @Override
    public final Priority O0000Oo() {
        return this.priority != null ? this.priority : Priority.NORMAL;
    }
}
