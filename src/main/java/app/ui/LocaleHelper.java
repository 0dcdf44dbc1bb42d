package app.ui;

import android.content.Context;

import java.util.Locale;

/**
 * Start-up network check and the locale choices of the live screens' message formats.
 */
public final class LocaleHelper {

    /**
     * True when some network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * WelcomeActivity calls this where SplashActivity calls isNetworkConnected, before the same
     * network dialog; it is that check.
     */
    public static boolean isLanguageSet(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * True for Chinese, whose countdown format takes the time first; other languages take the
     * programme name and content first.
     */
    public static boolean isDefaultLocale() {
        return isChinese();
    }

    /**
     * False for Chinese, which writes dates as year, month, day.
     */
    public static boolean isNotChinese() {
        return !isChinese();
    }

    /**
     * True unless the language is Chinese, whose format takes the start time before the name.
     */
    public static boolean useNameFirstFormat() {
        return !isChinese();
    }

    private static boolean isChinese() {
        return "zh".equalsIgnoreCase(Locale.getDefault().getLanguage());
    }
}
