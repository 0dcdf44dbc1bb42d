/*
 * Every static read and write opens the "config" SharedPreferences of the BaseApplication
 * instance, so that instance must exist before any call. Writes use apply, which updates the
 * in-memory values at once and writes to disk in the background. The short names (get, put, save,
 * saveString, saveInt) forward to the typed methods.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldavik.base.BaseApplication;

/**
 * The app's one preferences store, over the application's SharedPreferences. Missing strings read
 * as "". Prefs is this store under another name.
 */
public class PrefsUtil {

    private static final String NAME = "config";

    /** The store's editor, open from the application's start. */
    public static SharedPreferences.Editor editor;

    /**
     * This constructor is the only place the public editor is set. The static methods never use
     * that editor and make a fresh one for each write.
     */
    public PrefsUtil(Context context) {
        editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
    }

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static String get(String key) {
        return getString(key);
    }

    /**
     * getInt and getBoolean return the caller's default for a missing key. A key stored with
     * another type makes SharedPreferences throw ClassCastException.
     */
    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void saveInt(String key, int value) {
        putInt(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
