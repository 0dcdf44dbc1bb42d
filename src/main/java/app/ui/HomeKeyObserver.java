/*
 * Registers a receiver between start and stop, which forwards home-key broadcasts to a listener
 * field that callers set directly. The registered flag makes repeated start or stop calls do
 * nothing, so registration and unregistration stay paired.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the home key: the system sends ACTION_CLOSE_SYSTEM_DIALOGS with reason "homekey"
 * when it is pressed. Between start and stop, homeKeyListener.onFinish is called for it.
 */
public class HomeKeyObserver {
    private final Context context;
    private final BroadcastReceiver receiver = new HomeKeyReceiver();
    /**
     * Context throws IllegalArgumentException when asked to unregister a receiver it does not
     * hold, which this flag prevents.
     */
    private boolean registered;
    public HomeKeyListener homeKeyListener;

    public interface HomeKeyListener {
        void onFinish();
    }

    public HomeKeyObserver(Context context) {
        this.context = context;
    }

    public void start() {
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            registered = true;
        }
    }

    public void stop() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    final class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other reasons for closing system dialogs are ignored, and a null listener drops the
            // event.
            if ("homekey".equals(intent.getStringExtra("reason")) && homeKeyListener != null) {
                homeKeyListener.onFinish();
            }
        }
    }
}
