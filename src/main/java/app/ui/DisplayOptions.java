/*
 * Callers set the builder's public fields directly. build() turns them into UIL
 * DisplayImageOptions, wrapped in an immutable DisplayOptions whose options field AppManager
 * passes to ImageLoader.displayImage.
 */
package app.ui;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * How an image is shown: the UIL options made from a DisplayOptionsBuilder's fields.
 */
public final class DisplayOptions {

    public final DisplayImageOptions options;

    /**
     * Package-private, so outside this package instances come only from
     * DisplayOptionsBuilder.build().
     */
    DisplayOptions(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class DisplayOptionsBuilder {
        public int imageResOnLoading;
        public int imageResForEmptyUri;
        public int imageResOnFail;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        /**
         * These defaults apply when the fields are left as they are; AppManager's poster options
         * replace them with EXACTLY and RGB_565.
         */
        public ImageScaleType imageScaleType = ImageScaleType.IN_SAMPLE_POWER_OF_2;
        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        public BitmapDisplayer displayer;

        /**
         * The only chaining setter: it returns this so a call to build() can follow directly.
         */
        public DisplayOptionsBuilder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public DisplayOptions build() {
            DisplayImageOptions.Builder b = new DisplayImageOptions.Builder()
                .showImageOnLoading(imageResOnLoading)
                .showImageForEmptyUri(imageResForEmptyUri)
                .showImageOnFail(imageResOnFail)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisk(cacheOnDisk)
                .imageScaleType(imageScaleType)
                .bitmapConfig(bitmapConfig);
            // A displayer is set only when one is given; otherwise UIL's default displayer is
            // used.
            if (displayer != null) {
                b.displayer(displayer);
            }
            return new DisplayOptions(b.build());
        }
    }
}
