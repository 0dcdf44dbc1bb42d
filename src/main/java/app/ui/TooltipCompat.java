/*
 * Sets a view's tooltip, using the platform method on API 26 and later and AndroidX's compat
 * helper on older versions.
 */
package app.ui;

import android.os.Build;
import android.view.View;

public final class TooltipCompat {
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            view.setTooltipText(charSequence);
        } else {
            androidx.appcompat.widget.TooltipCompat.setTooltipText(view, charSequence);
        }
    }
}
