package app.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each builder wraps one record in a one-element array; if a put throws, the exception is printed
 * and the array comes back empty.
 */
public final class ReportBuilder {
    public static JSONArray buildDeviceRecord() {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("sn", DeviceInfo.getSerialNumber());
            // Milliseconds since the epoch at build time, as in the other builders.
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public static JSONArray buildDataRecord(String str) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            // org.json drops a key whose value is null, so a null str yields an empty record.
            record.put("data", str);
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public static JSONArray buildPackageRecord(String str, String str2) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("package", str);
            // Here the serial number comes from the caller, not from DeviceInfo.
            record.put("sn", str2);
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public static JSONArray buildSearchRecord(String str, String str2, int i) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", str);
            record.put("search", str2);
            record.put("page", i);
            // Page size is fixed at 8 for search; buildFilterRecord uses 12 and
            // buildCategoryPageRecord takes it from the caller.
            record.put("limit", 8);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public static JSONArray buildCategoryPageRecord(String str, String str2, int i, int i2) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", str);
            record.put("page", i);
            record.put("sub", str2);
            record.put("limit", i2);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static JSONArray buildFilterRecord(String str, String str2, String str3, String str4) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", str);
            // Null filters are left out of the record rather than sent.
            if (str2 != null) {
                record.put("classify", str2);
            }
            if (str3 != null) {
                record.put("area", str3);
            }
            if (str4 != null) {
                record.put("year", str4);
            }
            record.put("limit", 12);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static JSONArray buildMd5Record(String str) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("md5", str);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    public static JSONArray buildCategoryMd5Record(String str, String str2) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", str);
            record.put("md5", str2);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    public static JSONArray buildCategoryRecord(String str) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", str);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
