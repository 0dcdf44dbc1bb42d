package app.ui;

import android.content.Context;

/**
 * Process-wide settings that the application fills in at start.
 */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public Context context;
    public boolean debug;
}
