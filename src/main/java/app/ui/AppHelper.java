/*
 * Static UI and device helpers sharing process-wide state: one tracked popup dialog, plus the time
 * and text of the last custom toast for throttling. showDialog replaces any showing dialog with a
 * ToastDialog, and dismissDialog closes it, both through the same static field. enableWifi
 * switches Wi-Fi on when it is off, and getMacAddress formats the eth0 hardware address or falls
 * back to a fixed string.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldavik.brasiltv.R;

import java.net.NetworkInterface;
import java.util.Enumeration;

public final class AppHelper {
    /**
     * The only dialog tracked here; showDialog sets it, and both methods clear it only when it is
     * currently showing.
     */
    private static Dialog currentDialog;
    private static long lastShowTime;
    private static String lastMessage;

    public static void dismissDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

    }

    public static void enableWifi(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService("wifi");
            if (wm != null && !wm.isWifiEnabled()) {
                wm.setWifiEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void showToast(Context paramContext, String paramString) {
        Long showTime = System.currentTimeMillis();
        // A toast is suppressed only when it repeats the last text within one second; e.g. the
        // same text again after 500 ms is dropped, while different text shows at once.
        if (showTime - lastShowTime >= 1000L || !paramString.equals(lastMessage)) {
            lastShowTime = showTime;
            View view = LayoutInflater.from(paramContext).inflate(R.layout.layout_seach_empty_dialog, null);
            ((TextView) view.findViewById(R.id.tv_error_msg)).setText(paramString);
            Toast toast = new Toast(paramContext);
            toast.setView(view);
            // Duration 0 is Toast.LENGTH_SHORT.
            toast.setDuration(0);
            toast.show();
            lastMessage = paramString;
        }
    }

    public static String getMacAddress() {
        try {
            Enumeration enNetI = NetworkInterface.getNetworkInterfaces();
            while(enNetI.hasMoreElements()) {
                NetworkInterface netI = (NetworkInterface)enNetI.nextElement();
                if (netI != null && netI.getName().equalsIgnoreCase("eth0")) {
                    byte[] mac = netI.getHardwareAddress();
                    if (mac != null && mac.length > 0) {
                        StringBuilder sb = new StringBuilder();
                        byte[] macBytes = mac;
                        int length = mac.length;
                        for(int i = 0; i < length; ++i) {
                            byte b = macBytes[i];
                            // Each byte becomes two lowercase hex digits with no separator, so six
                            // bytes give twelve characters.
                            sb.append(String.format("%02x", b));
                        }
                        return sb.substring(0, sb.length());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returned when no eth0 interface with a non-empty address is found or the enumeration
        // throws.
        return "02:00:00:00:00:00";
    }

    public static void showDialog(Context paramContext, String paramString) {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
            currentDialog = null;
        }

        currentDialog = new ToastDialog(paramContext, R.style.dialog_style);
        currentDialog.setCancelable(true);
        currentDialog.setCanceledOnTouchOutside(true);
        ((ToastDialog)currentDialog).messageView.setText(paramString);
        currentDialog.show();
    }
}
