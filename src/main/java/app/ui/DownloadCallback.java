package app.ui;

public interface DownloadCallback {
    void onComplete(String str);

    void onError(Throwable th);

    void onProgress(int i, int i2, int i3);
}
