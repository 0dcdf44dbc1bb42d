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
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setTitle("Downloading...");
        this.progressDialog.setMessage("");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public final void onCancel(DialogInterface dialogInterface) {
                FileDownloader.getImpl().pauseAll();
            }
        });
        this.progressDialog.show();
    }

    @Override
    public final void onComplete(String str) {
        try {
            if (!(str == null || this.context == null)) {
                DebugLog2.trace();
                ApkInstaller.install(this.context, str);
            }
        } catch (Exception e) {
            onError(e);
        }
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        try {
            if (this.progressDialog != null) {
                this.progressDialog.setTitle("Download Error !");
                this.progressDialog.setCancelable(true);
                this.progressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onProgress(int i, int i2, int i3) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(i);
        stringBuilder.append("-");
        stringBuilder.append(i2);
        DebugLog2.trace();
        try {
            if (this.progressDialog != null) {
                this.progressDialog.setMax(i2);
                this.progressDialog.setProgress(i);
                this.progressDialog.setMessage(i3 + "KB/s");
                if (i == i2) {
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
        }
    }
}
