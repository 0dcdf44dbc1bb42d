/*
 * Holds default folder names and builds the path, ending in a slash, of a named app-specific
 * external files directory.
 */
package app.ui;

import android.app.Application;

public final class StoragePaths {
    public static String documentsDir = "Documents";
    public static String picturesDir = "Pictures";

    public static String getExternalDir(Application context, String name) {
        return context.getExternalFilesDir(name).getPath() + "/";
    }
}
