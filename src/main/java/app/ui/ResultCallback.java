/*
 * No-argument callback handed by SetPasswordAttentionDialog to the dialog it opens.
 */
package app.ui;

public interface ResultCallback {
    void onResult();
}
