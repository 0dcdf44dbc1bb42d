package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Drawable and colour helpers for the custom toasts of ToastUtils.
 */
public final class ToastStyles {

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static int getColor(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    /**
     * The toast frame drawable tinted with the given colour.
     */
    public static Drawable createBackground(Context context, int tintColor) {
        return tintIcon(getDrawable(context, ToastResources.ToastDrawableRes.toast_frame), tintColor);
    }

    /**
     * Tints the drawable in place and returns it.
     */
    public static Drawable tintIcon(Drawable drawable, int tintColor) {
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
