package app.ui;

import android.content.Context;

public final class ViewUtil {
    private static String TAG = "ViewUtil";

    public static int getSizePx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp to pixels, rounded: density 1.5 gives 36, density 2.0 gives 48.
        int textSize = (int) (24 * density + 0.5f);
        return textSize;
    }
}
