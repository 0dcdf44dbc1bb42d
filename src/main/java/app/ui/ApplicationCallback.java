package app.ui;

/**
 * The module hook under VodApp's name; it is the same hook as AppInitializer.
 */
public interface ApplicationCallback extends AppInitializer {
}
