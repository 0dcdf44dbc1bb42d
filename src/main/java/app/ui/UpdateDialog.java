/*
 * Shows the update prompt with a release note and, when confirmed, starts a FileDownloader task
 * that saves the APK under the downloader's default root as the given name plus ".apk". Progress
 * and the finished file go through a Downloader to a DownloadProgressDialog, which then asks
 * ApkInstaller to install it. The dialog dismisses itself once the task has been started.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

@SuppressLint({"ResourceAsColor"})
public final class UpdateDialog extends Dialog implements View.OnClickListener {
    // Layout inflated in onCreate; it must hold the confirm button and both text views with the
    // ids looked up there.
    int layoutRes;
    Context context;
    private Button confirmButton;
    private String apkName;
    private TextView appNameView;
    private TextView releaseNoteView;
    private Downloader downloader;
    private String releaseNote;
    private String downloadUrl;
    private UpdateListener listener;

    public UpdateDialog(Context context, int themeResId, int layoutResId, String apkName, String releaseNote, String downloadUrl, UpdateListener listener) {
        super(context, themeResId);
        this.layoutRes = layoutResId;
        this.context = context;
        this.apkName = apkName;
        this.releaseNote = releaseNote;
        this.downloadUrl = downloadUrl;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        // Clicks from any other view are ignored.
        if (R.id.app_confirm_btn == view.getId()) {
            DebugLog2.trace();
            if (this.listener != null) {
                // Status 3 is reported on confirm even when a missing name or URL then prevents
                // the download.
                this.listener.onStatus(3);
            }
            if (this.apkName != null && this.downloadUrl != null) {
                this.downloader = new Downloader();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(this.downloadUrl);
                stringBuilder.append("  ");
                stringBuilder.append(this.apkName);
                DebugLog2.trace();
                Downloader downloader = this.downloader;
                String str = this.downloadUrl;
                String str2 = this.apkName;
                File file = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + str2 + ".apk");
                // Any earlier file at the target path is deleted so the task fetches a fresh copy.
                if (file.exists()) {
                    file.delete();
                }
                // Progress is called back up to 300 times, speed is updated at most every 400 ms,
                // and failures are retried up to 10 times.
                FileDownloader.getImpl().create(str).setCallbackProgressTimes(300).setMinIntervalUpdateSpeed(400).setAutoRetryTimes(10).setPath(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + str2 + ".apk").setListener(downloader.new TaskListener()).start();
                // The callback is set after start(), so any event delivered before this line finds
                // no callback and is dropped.
                this.downloader.callback = new DownloadProgressDialog(this.context);
                dismiss();
            }
        }
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(this.layoutRes);
        this.confirmButton = (Button) findViewById(R.id.app_confirm_btn);
        this.appNameView = (TextView) findViewById(R.id.app_appname);
        this.releaseNoteView = (TextView) findViewById(R.id.app_releasenote);
        // The title shows a fixed string resource, not apkName, which only names the saved file.
        this.appNameView.setText(this.context.getString(R.string.update_auto));
        this.releaseNoteView.setText(this.releaseNote);
        this.confirmButton.setFocusable(true);
        this.confirmButton.setOnClickListener(this);
    }
}
