/*
 * Performs a GET for catch-up playback data, sends the device serial as an sn header, and decodes
 * the body with fastjson into a PlayBackPrograme. Besides the bean mapping, it rebuilds each
 * object's per-date stream map from the raw streaming field, removing dashes from the date keys.
 * When the device's GMT offset differs from -03:00, it also rewrites the leading time range of
 * each stream name. The offset is read once at construction. Parsing runs on a Volley worker
 * thread, and delivery goes to the stored listener.
 */
package app.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;
import com.beldavik.brasiltv.model.bean.PlayBackDateStream;
import com.beldavik.brasiltv.model.bean.PlayBackObj;
import com.beldavik.brasiltv.model.bean.PlayBackPrograme;
import com.beldavik.brasiltv.model.bean.PlayBackStream;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlaybackRequest<T> extends Request<T> {

    /**
     * Construction time in ms, used only to compute elapsed time when the response arrives.
     */
    private long startTime;
    private final Response.Listener<T> listener;
    private String timeZone;
    public Priority priority;
    private Map<String, String> params;

    public PlaybackRequest(String str, Response.Listener<T> listener,
        Response.ErrorListener errorListener) {
        super(0, str, errorListener);
        this.startTime = System.currentTimeMillis();
        this.listener = listener;
        // Read once here, so a time-zone change after construction does not affect this request's
        // rewriting.
        this.timeZone = EpgTimeUtils.getGmtOffsetString();
    }

    /**
     * Parses the body twice, once into beans and once as a raw tree, and pairs the objects by
     * index. It relies on programe.getObjects() holding at least as many entries as the raw
     * objects array. A stream whose name is empty, 12 characters or shorter, or unparseable keeps
     * its text.
     */
    private PlayBackPrograme parsePlayback(String result) {
        JSONArray objects;
        PlayBackPrograme programe = JSON.parseObject(result, PlayBackPrograme.class);
        if (programe != null && (objects = JSON.parseObject(result).getJSONArray("objects")) != null) {
            for (int i = 0; i < objects.size(); i++) {
                PlayBackObj playBackObj = (PlayBackObj) programe.getObjects().get(i);
                JSONObject objectJson = (JSONObject) objects.get(i);
                if (!(objectJson == null || playBackObj == null)) {
                    JSONObject streamingJson = objectJson.getJSONObject("streaming");
                    if (streamingJson != null) {
                        Map<String, ArrayList<PlayBackStream>> hashMap = new HashMap<>();
                        // Each entry maps a date key to a stream array. A key shaped yyyy-MM-dd is
                        // stored as yyyyMMdd once dashes are removed at the end of this loop.
                        for (Map.Entry entry : streamingJson.entrySet()) {
                            List streams =
                                JSON.parseArray(entry.getValue().toString(), PlayBackStream.class);
                            // Outside the -03:00 zone, the leading "HH:mm-HH:mm" range of each name is rewritten
                            if (!(this.timeZone.equals("-03:00") || streams == null)) {
                                for (int j = 0; j < streams.size(); j++) {
                                    // The length check, over 12 characters, keeps substring(6, 11)
                                    // in range. Names are read as starting with an 11-character
                                    // HH:mm-HH:mm range.
                                    if (streams.get(j) != null
                                        && !TextUtils.isEmpty(((PlayBackStream) streams.get(j))
                                            .getStreamingName())
                                        && ((PlayBackStream) streams.get(j)).getStreamingName().length() > 12) {
                                        // For a name beginning 20:00-21:00, substring(0, 5) gives
                                        // 20:00 and substring(6, 11) gives 21:00. Each is joined
                                        // to today's date, reformatted and passed to
                                        // EpgTimeUtils.parseDateTimeInZone with GMT-03:00. The
                                        // results are formatted back to HH:mm in the device's
                                        // default zone.
                                        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                                        SimpleDateFormat dateTimeFormat =
                                            new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
                                        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                        try {
                                            Date startDate =
                                                dateTimeFormat.parse(today + " " + ((PlayBackStream) streams.get(j)).getStreamingName()
                                                    .substring(0, 5));
                                            Date endDate =
                                                dateTimeFormat.parse(today + " " + ((PlayBackStream) streams.get(j)).getStreamingName()
                                                    .substring(6, 11));
                                            Date startInZone =
                                                EpgTimeUtils.parseDateTimeInZone("GMT-03:00", dateTimeFormat.format(startDate));
                                            Date endInZone =
                                                EpgTimeUtils.parseDateTimeInZone("GMT-03:00", dateTimeFormat.format(endDate));
                                            if (!(TextUtils.isEmpty(timeFormat.format(startInZone))
                                                || TextUtils.isEmpty(timeFormat.format(endInZone)))) {
                                                String startText = timeFormat.format(startInZone);
                                                String endText = timeFormat.format(endInZone);
                                                ((PlayBackStream) streams.get(j)).setStreamingName(((PlayBackStream) streams.get(j)).getStreamingName()
                                                    .replace(((PlayBackStream) streams.get(j)).getStreamingName()
                                                        .substring(0, 11), startText + "-" + endText));
                                            }
                                        } catch (ParseException e) {
                                        }
                                    }
                                }
                            }
                            if (!(streams == null || entry.getKey() == null)) {
                                hashMap.put(((String) entry.getKey()).replace("-", ""), (ArrayList) streams);
                            }
                        }
                        // Every object with a streaming field gets a fresh date-stream map,
                        // replacing any value set on it earlier.
                        PlayBackDateStream playBackDateStream = new PlayBackDateStream();
                        playBackDateStream.setDateStream(hashMap);
                        playBackObj.setDateStream(playBackDateStream);
                    }
                }
            }
        }
        return programe;
    }

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            long currentTimeMillis = System.currentTimeMillis() - this.startTime;
            String str =
                new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "UTF-8"));
            if (this.startTime > 0 && currentTimeMillis > 0) {
                new StringBuilder("用时:").append(currentTimeMillis).append(" statusCode:").append(networkResponse.statusCode);
                AnimModes.init();
            }
            // The unchecked cast means callers must declare T as PlayBackPrograme or a supertype.
            // Otherwise the listener fails with ClassCastException when it uses the value.
            return Response
                .success((T) parsePlayback(str), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e2) {
            return Response.error(new ParseError(e2));
        }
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
        if (!(volleyError instanceof TimeoutError) && volleyError instanceof NetworkError) {
            volleyError.toString().contains("ConnectException");
        }
    }

    @Override
    public final Map<String, String> getHeaders() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The value comes from Build.SERIAL, which newer Android versions report as unknown to
        // ordinary apps.
        hashMap.put("sn", Build.SERIAL);
        return hashMap;
    }

    @Override
    public final Map<String, String> getParams() {
        return this.params;
    }

    @Override
    public final Priority getPriority() {
        // Defaults to NORMAL when the public priority field is left null. Setting it before
        // queueing changes the dispatch order.
        return this.priority != null ? this.priority : Priority.NORMAL;
    }
}
