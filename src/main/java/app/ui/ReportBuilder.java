/*
 * Builds request payloads, each a JSONArray holding a single JSONObject. Most builders add the
 * device serial from DeviceInfo and the current time in milliseconds; buildPackageRecord takes the
 * serial from its caller instead. A JSONException is logged and the array is returned without its
 * record, so a returning call never gives null.
 */
package app.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportBuilder {
    /**
     * Carries only the serial and the timestamp.
     */
    public static JSONArray buildDeviceRecord() {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * The record has a single key and no serial or time.
     */
    public static JSONArray buildDataRecord(String data) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            // org.json drops a key whose value is null, so a null data yields an empty record.
            record.put("data", data);
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * Uses the given sn rather than DeviceInfo; a null sn leaves the key out, the same way a null
     * data does.
     */
    public static JSONArray buildPackageRecord(String packageName, String sn) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("package", packageName);
            record.put("sn", sn);
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * The page size is fixed at 8 here, unlike buildCategoryPageRecord, which takes it from the
     * caller.
     */
    public static JSONArray buildSearchRecord(String category, String search, int page) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", category);
            record.put("search", search);
            record.put("page", page);
            record.put("limit", 8);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * Example: ("movie", "action", 2, 20) yields one record with those four values plus the serial
     * and time.
     */
    public static JSONArray buildCategoryPageRecord(String category, String sub, int page, int limit) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", category);
            record.put("page", page);
            record.put("sub", sub);
            record.put("limit", limit);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Optional filters are added only when non-null, so the record lists just the active ones; the
     * page size is fixed at 12.
     */
    public static JSONArray buildFilterRecord(String category, String classify, String area, String year) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", category);
            if (classify != null) {
                record.put("classify", classify);
            }
            if (area != null) {
                record.put("area", area);
            }
            if (year != null) {
                record.put("year", year);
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

    /**
     * Same shape as buildCategoryMd5Record without the category key.
     */
    public static JSONArray buildMd5Record(String md5) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("md5", md5);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
    /**
     * Pairs a category with a digest, plus the serial and time.
     */
    public static JSONArray buildCategoryMd5Record(String category, String md5) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", category);
            record.put("md5", md5);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * The smallest category request: category, serial and time only.
     */
    public static JSONArray buildCategoryRecord(String category) {
        JSONArray out = new JSONArray();
        try {
            JSONObject record = new JSONObject();
            record.put("category", category);
            record.put("sn", DeviceInfo.getSerialNumber());
            record.put("time", System.currentTimeMillis());
            out.put(record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }
}
