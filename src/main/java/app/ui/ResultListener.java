/*
 * Callback that receives the boolean outcome of an operation.
 */
package app.ui;

public interface ResultListener {
    void onResult(boolean z);
}
