/*
 * Checks an update item against the installed package and hands a downloaded APK to the system
 * installer. isNewerThanInstalled reads the installed versionCode through getInstalledVersionCode,
 * and install wraps the file in a view intent that the package installer can open.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.beldavik.base.BaseApplication;
import com.beldavik.update.ApkListItem;

import java.io.File;

public class ApkInstaller {
    private static final String TAG = "aec";

    /**
     * Returns the installed versionCode of the named package, or -1 when the package manager does
     * not know it, so callers can tell "not installed" apart from any real code.
     */
    private static int getInstalledVersionCode(String str) {
        PackageManager packageManager = BaseApplication.getInstance().getPackageManager();
        int i = -1;
        try {
            i = packageManager.getPackageInfo(str, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        return i;
    }

    public static boolean install(Context context, String str) {
        Intent intent = new Intent("android.intent.action.VIEW");
        File file = new File(str);
        // Empty, missing or non-regular files are refused with false before any intent is sent.
        if (file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        Uri fromFile;
        String str2 = "application/vnd.android.package-archive";
        // From API 24 a file URI may not be passed in an intent, so a FileProvider content URI is
        // used with the package name as authority, and flag 1 grants the installer read access to
        // it.
        if (Build.VERSION.SDK_INT >= 24) {
            fromFile = FileProvider.getUriForFile(context, BaseApplication.getInstance().getPackageName(), file);
            intent.addFlags(1);
        } else {
            fromFile = Uri.fromFile(file);
        }
        intent.setDataAndType(fromFile, str2);
        // NEW_TASK lets a non-activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean isNewerThanInstalled(ApkListItem apkListItem) {
        int installedVersionCode = getInstalledVersionCode(apkListItem.getPackageName());
        // A package that is not installed is never reported as having a newer version.
        if (installedVersionCode < 0) {
            return false;
        }
        int versionCode = apkListItem.getVersionCode();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("currentVersionCode ");
        stringBuilder.append(installedVersionCode);
        stringBuilder.append("newVersionCode: ");
        stringBuilder.append(versionCode);
        // Strictly lower: an equal versionCode, e.g. 12 against 12, is not an update.
        return installedVersionCode < versionCode;
    }
}
