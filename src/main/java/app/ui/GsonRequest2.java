package app.ui;

import com.android.volley.ParseError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import org.json.JSONArray;

public final class GsonRequest2<T> extends gm<T> {
    private final GsonWrapper gson = new GsonWrapper();
    private Type type;

    public GsonRequest2(Type type, String url, JSONArray jsonArray, fw.O00000Oo<T> listener, fw.O000000o errorListener) {
        super(1, url, jsonArray == null ? null : jsonArray.toString(), listener, errorListener);
        this.type = type;
    }

    @Override
    public final fw<T> O000000o(fu response) {
        try {
            String json = new String(response.O00000Oo, gg.O000000o(response.O00000o0));
            return fw.O000000o(this.gson.fromJson(json, type), gg.O000000o(response));
        } catch (UnsupportedEncodingException e) {
            return fw.O000000o(new ParseError(e));
        }
    }
}
