/*
 * Integer resource ids used by ToastUtils to build its custom toast. They cover views inside the
 * toast layout, icon and frame drawables, the layout itself and colors. They are literal numbers
 * rather than references to R, so they stay correct only while the build assigns these same values
 * to the resources.
 */
package app.ui;

public final class ToastResources {

    /**
     * Ids of the root, icon and text views inside toast_layout.
     */
    public static final class ToastViewRes {
        public static final int toast_root = 2131231477;
        public static final int toast_icon = 2131231475;
        public static final int toast_text = 2131231478;
    }

    /**
     * Drawables available for the toast icons and frame.
     */
    public static final class ToastDrawableRes {
        public static final int toast_frame = 2131165553;
        public static final int ic_info_outline_white_48dp = 2131165386;
        public static final int ic_warning_white_48dp = 2131165389;
        public static final int ic_warning_outline_white = 2131165388;
        public static final int ic_error_outline_white_48dp = 2131165385;
        public static final int ic_clear_white_48dp = 2131165384;
        public static final int ic_check_white_48dp = 2131165383;
    }

    public static final class ToastLayoutRes {
        public static final int toast_layout = 2131427491;
    }

    /**
     * Color resources read through ToastStyles.getColor for tint and text.
     */
    public static final class ToastColorRes {
        public static final int defaultTextColor = 2131034177;
        public static final int normalColor = 2131034223;
        public static final int infoColor = 2131034201;
        public static final int errorColor = 2131034183;
        public static final int warningColor = 2131034291;
        public static final int successColor = 2131034267;
    }

}
