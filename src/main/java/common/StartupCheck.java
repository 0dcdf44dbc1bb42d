package common;

import android.content.Context;

import app.ui.NetworkUtils;

/**
 * Whether a screen may start loading its data right away: the device has a connected network.
 */
public final class StartupCheck {

    public static boolean isReady(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
