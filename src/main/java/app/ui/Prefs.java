package app.ui;

/**
 * The preferences store (PrefsUtil) with the value before the key.
 */
public final class Prefs {

    public static void save(String value, String key) {
        PrefsUtil.putString(key, value);
    }
}
