/*
 * Copies the Builder's executors, caches, downloader, decoder and default display options into a
 * Universal Image Loader configuration builder. It builds the configuration once, in the
 * constructor, so assigning Builder fields afterwards does not reach it.
 */
package app.ui;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * The image loader's configuration, built from a Builder whose fields the application sets
 * directly; it holds the UIL configuration made from them.
 */
public final class ImageLoaderConfig {

    public final ImageLoaderConfiguration configuration;

    /**
     * Precondition: defaultDisplayImageOptions must be non-null, since its options field is read
     * without a check.
     */
    public ImageLoaderConfig(Builder builder, byte unused) {
        ImageLoaderConfiguration.Builder b = new ImageLoaderConfiguration.Builder(builder.context)
            .taskExecutor(builder.taskExecutor)
            .taskExecutorForCachedImages(builder.taskExecutorForCachedImages)
            .memoryCache(builder.memoryCache)
            .diskCache(builder.diskCache)
            .imageDownloader(builder.imageDownloader)
            .imageDecoder(builder.imageDecoder)
            .defaultDisplayImageOptions(builder.defaultDisplayImageOptions.options);
        // Debug logs are switched on only when loggingEnabled is set.
        if (builder.loggingEnabled) {
            b.writeDebugLogs();
        }
        configuration = b.build();
    }

    /**
     * A holder of plain public fields that the caller fills in before passing it to the
     * ImageLoaderConfig constructor.
     */
    public static final class Builder {
        public Context context;
        public Executor taskExecutor;
        public Executor taskExecutorForCachedImages;
        public boolean customExecutor;
        public boolean customExecutorForCachedImages;
        public int threadPoolSize;
        public int threadPriority;
        public QueueProcessingType tasksProcessingType;
        public boolean denyCacheImageMultipleSizesInMemory;
        public int memoryCacheSize;
        public MemoryCache memoryCache;
        public long diskCacheSize;
        public int diskCacheFileCount;
        public DiskCache diskCache;
        public FileNameGenerator diskCacheFileNameGenerator;
        public ImageDownloader imageDownloader;
        public ImageDecoder imageDecoder;
        public boolean loggingEnabled;
        public DisplayOptions defaultDisplayImageOptions;

        public Builder(Context context) {
            // Only the application context is kept, so neither the Builder nor the built
            // configuration holds on to an activity passed in.
            this.context = context.getApplicationContext();
        }
    }
}
