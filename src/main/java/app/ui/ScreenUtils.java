package app.ui;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class ScreenUtils {

    /**
     * dp to pixels for the display density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
