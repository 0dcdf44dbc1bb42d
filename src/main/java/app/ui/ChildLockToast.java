/*
 * Shows a short custom toast from the childlock_toast layout, throttled by static state: the same
 * message is dropped if repeated within one second, while a different message shows at once.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavik.all.R;

public final class ChildLockToast {
    private static long lastShowTime;
    private static String lastMessage;

    public static void showToast(Context context, String message) {
        Long showTime = System.currentTimeMillis();
        if (showTime - lastShowTime >= 1000L || !message.equals(lastMessage)) {
            lastShowTime = showTime;
            View view = LayoutInflater.from(context).inflate(R.layout.childlock_toast, null);
            ((TextView) view.findViewById(R.id.tv_toast)).setText(message);
            Toast toast = new Toast(context);
            toast.setView(view);
            // 0 is Toast.LENGTH_SHORT.
            toast.setDuration(0);
            toast.show();
            lastMessage = message;
        }
    }
}
