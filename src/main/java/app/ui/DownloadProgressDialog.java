/*
 * Shows a download's progress in a horizontal progress dialog that opens on construction, and once
 * the file is complete passes its path to ApkInstaller.install. Cancelling the dialog pauses every
 * FileDownloader task, and errors leave the dialog open with an error title.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.liulishuo.filedownloader.FileDownloader;

public final class DownloadProgressDialog implements DownloadCallback {
    private Context context;
    private ProgressDialog progressDialog;

    public DownloadProgressDialog(Context context) {
        this.context = context;
        this.progressDialog = new ProgressDialog(context);
        // Style 1 is the horizontal bar, so setMax and setProgress below show a filled fraction.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setTitle("Downloading...");
        this.progressDialog.setMessage("");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                // Pauses all tasks of the shared downloader, not only this one.
                FileDownloader.getImpl().pauseAll();
            }
        });
        this.progressDialog.show();
    }

    @Override
    public final void onComplete(String path) {
        try {
            // A null path or context skips installing, and an exception from install is routed to
            // onError so the dialog reports it.
            if (!(path == null || this.context == null)) {
                DebugLog2.trace();
                ApkInstaller.install(this.context, path);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        try {
            // Shows the dialog again, since a final progress call may already have dismissed it,
            // so that the error title can be seen.
            if (this.progressDialog != null) {
                this.progressDialog.setTitle("Download Error !");
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onProgress(int soFarBytes, int totalBytes, int speed) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(soFarBytes);
        stringBuilder.append("-");
        stringBuilder.append(totalBytes);
        DebugLog2.trace();
        try {
            if (this.progressDialog != null) {
                this.progressDialog.setMax(totalBytes);
                this.progressDialog.setProgress(soFarBytes);
                this.progressDialog.setMessage(speed + "KB/s");
                // Equal counts mean the last byte has arrived, e.g. 5120 of 5120, so the dialog
                // closes; Downloader.completed sends exactly this call just before onComplete.
                if (soFarBytes == totalBytes) {
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
