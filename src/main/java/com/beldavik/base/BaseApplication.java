/*
 * On process start, this Application publishes itself as a static singleton and sets shared
 * config. It then fills an image loader builder field by field and hands the finished config to
 * AppManager. Last, it creates each class listed in ModuleRegistry.classNames by reflection and
 * calls onCreate on those that implement AppInitializer. Order matters: instance is assigned first
 * because the cache directory lookup and initModules both read it through getInstance(). Each
 * builder assignment is preceded by the overlap warning the matching builder call would log, and
 * anything still null is then given a default before the config is built.
 */
package com.beldavik.base;

import app.ui.AppConfig;
import app.ui.AppInitializer;
import app.ui.AppManager;
import app.ui.Codec;
import app.ui.DebugLog;
import app.ui.DisplayOptions;
import app.ui.ImageLoaderConfig;
import app.ui.LogUtils;
import app.ui.ModuleRegistry;
import app.ui.PrefsUtil;
import app.ui.Prefs;
import app.ui.Startup;
import app.ui.StoragePaths;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Base64;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;

/**
 * App must be init Configuration, such as network ImageLoader.
 */
public class BaseApplication extends Application {
    /**
     * Set once in onCreate; stays null until the framework has called onCreate.
     */
    private static BaseApplication instance;
    private PrefsUtil appHelper;

    /**
     * The lock only guards this read; callers that run before onCreate get null.
     */
    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * Runs after the image loader is configured, so each module's onCreate sees a fully
     * initialized application.
     */
    private static void initModules() {
        Object obj ;
        for (String classname : ModuleRegistry.classNames) {
            try {
                // Needs fully qualified names; a missing class is printed and the loop moves on to
                // the next name.
                Class clazz = Class.forName(classname);
                // Needs an accessible no-argument constructor; otherwise the
                // IllegalAccessException or InstantiationException is printed and skipped.
                obj = clazz.newInstance();
                // Classes that don't implement AppInitializer are instantiated and then dropped
                // without any call.
                if (obj instanceof AppInitializer) {
                    AppInitializer module = (AppInitializer) obj;
                    // Runtime exceptions thrown by a module's onCreate are not caught, so they
                    // stop the loop and escape Application.onCreate.
                    module.onCreate(BaseApplication.getInstance());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any getInstance() call below, including the cache directory lookup and
        // initModules.
        instance = this;

        appHelper = new PrefsUtil(this);

        Startup.init();

        // Keeps a context that earlier code has already set and only fills it when it is empty.
        if (AppConfig.instance.context == null)
            AppConfig.instance.context = this;


        AppConfig.instance.debug = false;
        // Per-app heap limit in megabytes reported by the system.
        int memClass = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // One fifth of the heap in bytes; for example, memClass 64 gives 1024*1024*64/5 =
        // 13421772.
        int cacheSize = 1024 * 1024 * memClass / 5;
        new StringBuilder("cacheSize = ").append(cacheSize).append("..memClass = ").append(memClass);
        DebugLog.logd();


        //init UIL
        File cacheDir = new File(StoragePaths.getExternalDir(BaseApplication.getInstance(), StoragePaths.picturesDir));
        // Creates the picture cache directory and any parents before UnlimitedDiskCache is given
        // it; the result of mkdirs is not checked.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        AppManager appManager = AppManager.getInstance();
        ImageLoaderConfig.Builder builder = new ImageLoaderConfig.Builder(this);

        /**
         * Sets thread pool size for image display tasks.
         */
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LogUtils.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Fixed at three worker threads; the executors created further down read this value.
        builder.threadPoolSize = 3;

        /**
         * Sets thread priority for image display tasks.
         */
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LogUtils.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // Passed to both executors created below.
        builder.threadPriority = 3;

        /**
         * Keeps only one size of the same image in the memory cache.
         */
        builder.denyCacheImageMultipleSizesInMemory = true;

        /**
         * Sets memory cache for bitmaps.
         */
        WeakMemoryCache MC1 = new WeakMemoryCache();
        // The warnings here and below only log; the assignment that follows happens either way.
        if (builder.memoryCacheSize != 0) {
            LogUtils.warn("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        // Because this is non-null, the LruMemoryCache default further down is not built, and this
        // cache is later wrapped by FuzzyKeyMemoryCache.
        builder.memoryCache = MC1;

        /**
         * Sets disk cache for images.
         */
        UnlimitedDiskCache DC1 = new UnlimitedDiskCache(cacheDir);
        if (builder.diskCacheSize > 0 || builder.diskCacheFileCount > 0) {
            LogUtils.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        if (builder.diskCacheFileNameGenerator != null) {
            LogUtils.warn("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // Stores files in cacheDir with no size limit of its own.
        builder.diskCache = DC1;

        /**
         * Sets maximum file count in disk cache directory.
         */
        if (builder.diskCache != null) {
            LogUtils.warn("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
        }
        // Maximum number of files allowed in the disk cache directory.
        builder.diskCacheFileCount = 200;

        /**
         * Sets name generator for files cached in disk cache.
         */
        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
        if (builder.diskCache != null) {
            LogUtils.warn("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
        }
        // Cached files are named by the MD5 of their key.
        builder.diskCacheFileNameGenerator = md5FileNameGenerator;

        /**
         * Sets {@link QueueProcessingType type} of queue processing for load and display image tasks.
         */
        QueueProcessingType NWPT = QueueProcessingType.LIFO;
        if (builder.taskExecutor != null || builder.taskExecutorForCachedImages != null) {
            LogUtils.warn("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
        }
        // LIFO means the most recently queued load task is taken first.
        builder.tasksProcessingType = NWPT;

        /**
         * Executor for display image tasks.
         */
        if (builder.taskExecutor == null) {
            // Must run after threadPoolSize, threadPriority and tasksProcessingType are set, since
            // it reads all three.
            builder.taskExecutor = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
        } else {
            // Records that the executor was supplied from outside instead of built here.
            builder.customExecutor = true;
        }

        /**
         * Executor for cached image display tasks.
         */
        if (builder.taskExecutorForCachedImages == null) {
            // A second, separate pool with the same size, priority and order, used for images that
            // are already cached.
            builder.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(builder.threadPoolSize, builder.threadPriority, builder.tasksProcessingType);
        } else {
            builder.customExecutorForCachedImages = true;
        }

        /** Enables realization  with all parameters of configuration  */

        if (builder.diskCache == null) {
            // Only reached when no disk cache was supplied; falls back to hash-code file names.
            if (builder.diskCacheFileNameGenerator == null) {
                builder.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
            }
            builder.diskCache = DefaultConfigurationFactory.createDiskCache(builder.context, builder.diskCacheFileNameGenerator, builder.diskCacheSize, builder.diskCacheFileCount);
        }

        // Builds a default LRU cache only when no memory cache was supplied.
        if (builder.memoryCache == null) {
            Context context = builder.context;
            int memc = builder.memoryCacheSize;
            if (memc == 0) {
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                int memoryClass = am.getMemoryClass();
                // The large-heap flag comes from the manifest's android:largeHeap attribute.
                boolean largeHeap = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
                if (largeHeap && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    memoryClass = am.getLargeMemoryClass();
                }
                // One eighth of the heap in bytes; for example, memoryClass 64 gives
                // 1024*1024*64/8 = 8388608.
                memc = 1024 * 1024 * memoryClass / 8;
            }
            builder.memoryCache = new LruMemoryCache(memc);
        }
        if (builder.denyCacheImageMultipleSizesInMemory) {
            // Wraps whatever cache was chosen, so keys for the same image at different sizes
            // compare equal and only one size is kept.
            builder.memoryCache = new FuzzyKeyMemoryCache(builder.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
        }

        // The three blocks below fill the downloader, decoder and default display options with
        // defaults when they are still null.
        if (builder.imageDownloader == null) {
            Context context = builder.context;
            builder.imageDownloader = new BaseImageDownloader(context);
        }
        if (builder.imageDecoder == null) {
            boolean loggingEnabled = builder.loggingEnabled;
            builder.imageDecoder = new BaseImageDecoder(loggingEnabled);
        }
        if (builder.defaultDisplayImageOptions == null) {
            builder.defaultDisplayImageOptions = new DisplayOptions.DisplayOptionsBuilder().build();
        }
        ImageLoaderConfig imageLoaderConfig = new ImageLoaderConfig(builder, (byte) 0);
        // Hands the finished config to the shared AppManager; this happens before initModules
        // runs.
        appManager.init(imageLoaderConfig);

        //Reflect to init other application start.

        initModules();

        final String APPName = "AppListActivity";
        // Encodes the literal with Codec, using its first eight characters as the second argument.
        String ValidMsg = Codec.encode(APPName, APPName.substring(0, 8));
        byte[] bytes = ValidMsg.getBytes();
        // Flag 2 is Base64.NO_WRAP, so the output has no line breaks; a null or empty byte array
        // yields an empty string.
        String aa = bytes != null && bytes.length != 0 ? Base64.encodeToString(bytes, 2) : "";
        // Replaces six letters with symbols, one character at a time, in the order shown.
        aa = aa.replace("U", "*").replace("R", "[").replace("M", "~").replace("T", "$").replace("F", ")").replace("J", "!");
        // Only the first 24 characters are passed to Prefs.save, together with the literal
        // "AppLists".
        Prefs.save(aa.substring(0, 24), "AppLists");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory callbacks trim the AppManager cache.
        AppManager.getInstance().trimCache();
    }

    @Override
    public void onTerminate() {
        // Only delegates; Android doesn't call onTerminate on production devices.
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        // The trim level is only passed to super; no cache is trimmed here, unlike in onLowMemory.
        super.onTrimMemory(level);
    }
}
