package me.jessyan.autosize.utils;

import android.content.Context;

/**
 * Stands in for AndroidAutoSize's AutoSizeUtils (called members only). The app's "mm" are units
 * of a 1920-wide design, which AutoSize scales to the screen: one unit is screen width / 1920.
 */
public final class AutoSizeUtils {

    private static final float DESIGN_WIDTH = 1920f;

    public static int mm2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH + 0.5f);
    }
}
