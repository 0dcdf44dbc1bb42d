package app.ui;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Usage and error statistics. No destination for them is named anywhere in the app, so each
 * event is only written to the Android log (tag "StatsReporter") and nothing is sent.
 */
public final class StatsReporter {

    private static final String TAG = "StatsReporter";

    /**
     * A new parameter map holding the box's serial number, as every request record does.
     */
    public static Map<String, Object> newParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("sn", DeviceInfo.getSerialNumber());
        return params;
    }

    public static Map<String, Object> buildCommonParams() {
        return newParams();
    }

    /**
     * Records an event with its parameters.
     */
    public static void report(String event, Map<String, Object> params) {
        Log.i(TAG, event + " " + params);
    }

    public static void reportEvent(String event, Map<String, Object> params) {
        report(event, params);
    }

    /**
     * Records an error message with the server it came from.
     */
    public static void report(String error, String host) {
        Map<String, Object> params = newParams();
        params.put("server_ip", host);
        report(error, params);
    }

    public static void reportError(String error, String host) {
        report(error, host);
    }
}
