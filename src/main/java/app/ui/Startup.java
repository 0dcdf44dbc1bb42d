package app.ui;

import com.beldavik.base.BaseApplication;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Start-up work of the application that the other parts rely on.
 */
public final class Startup {

    /**
     * Sets up the file downloader that the update download uses.
     */
    public static void init() {
        FileDownloader.setup(BaseApplication.getInstance());
    }
}
