package app.ui;

import android.content.Context;

import com.beldavik.base.BaseApplication;

/**
 * Opens the databases the stores keep in the application's database folder.
 */
public final class DbFactory {

    private DbFactory() {
    }

    /**
     * The database in the file name, created when missing.
     */
    public static DbManager create(String name) {
        return new DbManager(BaseApplication.getInstance().openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }
}
