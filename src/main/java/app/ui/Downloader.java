/*
 * Adapts FileDownloader listener events to the DownloadCallback held in the callback field. Only
 * progress, completion and error reach the callback; the other events do nothing or defer to the
 * base listener. The callback is read at each event, so it may be set after the task starts, as
 * UpdateDialog does.
 */
package app.ui;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public final class Downloader {
    /**
     * May be null; each event checks it and is dropped while it is unset.
     */
    DownloadCallback callback;

    /**
     * Inner class, so each listener reads the callback of the Downloader that created it.
     */
    final class TaskListener extends FileDownloadListener {
        public TaskListener() {
        }

        @Override
        public final void blockComplete(BaseDownloadTask baseDownloadTask) throws Throwable {
            super.blockComplete(baseDownloadTask);
        }

        @Override
        public final void completed(BaseDownloadTask baseDownloadTask) {
            if (Downloader.this.callback != null) {
                // Reports the total as both done and total before completion, so a progress view
                // reaches its end, and DownloadProgressDialog closes, before onComplete installs
                // the file.
                Downloader.this.callback.onProgress(baseDownloadTask.getSmallFileTotalBytes(), baseDownloadTask.getSmallFileTotalBytes(), baseDownloadTask.getSpeed());
                Downloader.this.callback.onComplete(baseDownloadTask.getPath());
            }
        }

        @Override
        public final void connected(BaseDownloadTask baseDownloadTask, String str, boolean z, int i, int i2) {
            super.connected(baseDownloadTask, str, z, i, i2);
        }

        @Override
        public final void error(BaseDownloadTask baseDownloadTask, Throwable th) {
            if (Downloader.this.callback != null) {
                Downloader.this.callback.onError(th);
            }
        }

        @Override
        public final void paused(BaseDownloadTask baseDownloadTask, int i, int i2) {
        }

        @Override
        public final void pending(BaseDownloadTask baseDownloadTask, int i, int i2) {
        }

        @Override
        public final void progress(BaseDownloadTask baseDownloadTask, int i, int i2) {
            if (Downloader.this.callback != null) {
                // i and i2 are passed on as bytes so far and total bytes, matching onProgress.
                Downloader.this.callback.onProgress(i, i2, baseDownloadTask.getSpeed());
            }
        }

        @Override
        public final void retry(BaseDownloadTask baseDownloadTask, Throwable th, int i, int i2) {
            super.retry(baseDownloadTask, th, i, i2);
        }

        @Override
        public final void started(BaseDownloadTask baseDownloadTask) {
            super.started(baseDownloadTask);
        }

        @Override
        public final void warn(BaseDownloadTask baseDownloadTask) {
        }
    }
}
