/*
 * Builds styled toasts. Each public maker chooses an icon, tint color, text color and duration and
 * passes them to makeToast. makeToast inflates the custom layout, paints a background in the tint
 * color, tints the icon to the text color, and applies the shared typeface and size. The returned
 * toasts are not shown, so callers must call show(). Warning uses the short duration, while info
 * and error use the long one.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("InflateParams")
public final class ToastUtils {

    //以下是自定义的配置Toast的属性。
    private static final Typeface condensedTypeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
    /**
     * Static settings shared by every toast made here. withIcon decides whether the icon is
     * tinted.
     */
    private static boolean withIcon = true;
    private static Typeface toastTypeface = condensedTypeface;
    /**
     * Applied in sp units, so the text scales with the user's font size setting.
     */
    private static int textSize = 28;


    public static Toast makeWarningToast(Context context, CharSequence text) {
        return makeToast(context, text, ToastStyles.getDrawable(context, ToastResources.ToastDrawableRes.ic_error_outline_white_48dp), ToastStyles.getColor(context, ToastResources.ToastColorRes.warningColor), ToastStyles.getColor(context, ToastResources.ToastColorRes.defaultTextColor), Toast.LENGTH_SHORT);
    }

    //返回值是Toast
    @SuppressLint("ShowToast")
    private static Toast makeToast(Context context, CharSequence text, Drawable icon, int tintColor, int textColor, int duration) {
        // Empty text is used only to get a Toast with the requested duration. Its default view is
        // replaced by setView below.
        Toast currentToast = Toast.makeText(context, "", duration);
        View toastLayout = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(ToastResources.ToastLayoutRes.toast_layout, null);
        ImageView toastIcon = (ImageView) toastLayout.findViewById(ToastResources.ToastViewRes.toast_icon);
        TextView toastTextView = (TextView) toastLayout.findViewById(ToastResources.ToastViewRes.toast_text);

        //按提示颜色生成背景
        ToastStyles.setBackground(toastLayout, ToastStyles.createBackground(context, tintColor));

        // A null icon always throws, whatever withIcon is, and this check runs after the
        // background is built.
        if (icon == null) {
            //IllegalArgumentException与非法参数有关。
            throw new IllegalArgumentException("Avoid passing 'icon' as null if 'withIcon' is set to true");
        }

        //将图标着色为文字颜色
        ToastStyles.setBackground(toastIcon, (withIcon ? ToastStyles.tintIcon(icon, textColor) : icon));
        toastTextView.setText(text);
        toastTextView.setTextColor(textColor);
        toastTextView.setTypeface(toastTypeface);
        toastTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        //toast显示内容更改为自定义的布局
        currentToast.setView(toastLayout);

        return currentToast;
    }

    public static Toast makeInfoToast(Context context, CharSequence text) {
        return makeToast(context, text, ToastStyles.getDrawable(context, ToastResources.ToastDrawableRes.ic_info_outline_white_48dp), ToastStyles.getColor(context, ToastResources.ToastColorRes.infoColor), ToastStyles.getColor(context, ToastResources.ToastColorRes.defaultTextColor), Toast.LENGTH_LONG);
    }

    public static Toast makeErrorToast(Context context, CharSequence text) {
        return makeToast(context, text, ToastStyles.getDrawable(context, ToastResources.ToastDrawableRes.ic_clear_white_48dp), ToastStyles.getColor(context, ToastResources.ToastColorRes.errorColor), ToastStyles.getColor(context, ToastResources.ToastColorRes.defaultTextColor), Toast.LENGTH_LONG);
    }

}
