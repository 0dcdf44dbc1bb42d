package app.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;


/**
 * The one image-display facade over UIL's ImageLoader.
 */
public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void init(ImageLoaderConfig config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    public void displayImage(String uri, ImageView view, DisplayOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    private static final DisplayOptions POSTER = posterOptions(false);
    private static final DisplayOptions POSTER_IN_MEMORY = posterOptions(true);

    /**
     * Shows a poster with the poster options (placeholder while loading, for an empty uri and on
     * failure; disk cache, RGB_565); cacheInMemory says whether it is also kept in memory.
     */
    public static void displayImage(String uri, ImageView view, boolean cacheInMemory) {
        ImageLoader.getInstance().displayImage(uri, view, (cacheInMemory ? POSTER_IN_MEMORY : POSTER).options);
    }

    private static DisplayOptions posterOptions(boolean cacheInMemory) {
        DisplayOptions.DisplayOptionsBuilder builder = new DisplayOptions.DisplayOptionsBuilder();
        builder.imageResOnLoading = R.drawable.bg_placehoder;
        builder.imageResForEmptyUri = R.drawable.bg_placehoder;
        builder.imageResOnFail = R.drawable.bg_placehoder;
        builder.cacheInMemory = cacheInMemory;
        builder.cacheOnDisk = true;
        builder.imageScaleType = ImageScaleType.EXACTLY;
        return builder.bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void pause() {
        ImageLoader.getInstance().pause();
    }

    public void resume() {
        ImageLoader.getInstance().resume();
    }

    /** Stops the loads under way. */
    public void release() {
        ImageLoader.getInstance().stop();
    }

    public void clearMemoryCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    public void clearImageCache() {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /** Frees the memory cache when the system runs low. */
    public void trimCache() {
        clearMemoryCache();
    }

    public void trimMemory() {
        clearMemoryCache();
    }

    /**
     * Lets every image task finish when a screen closes (a paused loader goes on): the loads of the
     * screens that stay are theirs, and go on.
     */
    public void finishAll() {
        ImageLoader.getInstance().resume();
    }
}
