package app.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

public final class ViewUtil {
    private static String TAG = "ViewUtil";

    public static int getSizePx(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // 24 dp to pixels, rounded: density 1.5 gives 36, density 2.0 gives 48.
        int textSize = (int) (24 * density + 0.5f);
        return textSize;
    }

    /**
     * The score with its whole part in largeStyle and the first digit after the point, if any, in
     * smallStyle; the point keeps the default ("8.5", "10.0", or "9" with the first span only).
     */
    public static SpannableString scoreText(Context context, String score, int largeStyle, int smallStyle) {
        SpannableString text = new SpannableString(score);
        int dotIndex = score.indexOf('.');
        int intEnd = dotIndex < 0 ? score.length() : dotIndex;
        text.setSpan(new TextAppearanceSpan(context, largeStyle), 0, intEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (intEnd + 1 < score.length()) {
            text.setSpan(new TextAppearanceSpan(context, smallStyle), intEnd + 1, intEnd + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
