/*
 * Receives status codes 0 to 3 from UpdateChecker and UpdateDialog.
 */
package app.ui;

public interface UpdateListener {
    void onStatus(int i);
}
