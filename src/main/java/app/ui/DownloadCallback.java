/*
 * Receives download progress in bytes, the saved file path, or a failure.
 */
package app.ui;

public interface DownloadCallback {
    void onComplete(String path);

    void onError(Throwable th);

    void onProgress(int soFarBytes, int totalBytes, int speed);
}
