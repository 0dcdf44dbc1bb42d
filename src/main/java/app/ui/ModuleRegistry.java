package app.ui;

/**
 * The modules that BaseApplication creates at start, in order.
 */
public final class ModuleRegistry {

    public static final String[] classNames = {
        "com.beldavik.brasiltv.TvApp",
        "com.beldavik.vod.VodApp",
    };
}
