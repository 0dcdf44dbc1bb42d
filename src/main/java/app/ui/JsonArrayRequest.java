package app.ui;

import com.android.volley.ParseError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONArray;

public final class JsonArrayRequest<T> extends gm<T> {
    private final wi gson = new wi();
    private Type type;

    public JsonArrayRequest(Type type, String str, JSONArray jSONArray, fw.O00000Oo<T> listener, fw.O000000o errorListener) {
        super(1, str, jSONArray == null ? null : jSONArray.toString(), listener, errorListener);
        this.type = type;
    }

    @Override
    public final fw<T> O000000o(fu networkResponse) {
        try {
            return fw.O000000o(this.gson.O000000o(new String(networkResponse.O00000Oo, gg.O000000o(networkResponse.O00000o0)), this.type), gg.O000000o(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return fw.O000000o(new ParseError(e));
        }
    }
}
