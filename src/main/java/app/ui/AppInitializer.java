package app.ui;

import com.beldavik.base.BaseApplication;

/**
 * A module that BaseApplication creates from ModuleRegistry and hands the application to.
 */
public interface AppInitializer {

    void onCreate(BaseApplication application);
}
