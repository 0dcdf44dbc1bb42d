package app.ui;

/**
 * A column and the value DbManager.update sets it to.
 */
public class KeyValue {
    final String key;
    final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
