/*
 * Reacts to connectivity, Wi-Fi RSSI and Wi-Fi state broadcasts by reading the Ethernet
 * NetworkInfo and the current Wi-Fi RSSI, sorting the RSSI into a level and passing both to the
 * public listener field. The caller must assign the listener before broadcasts arrive; while it is
 * null the readings are dropped.
 */
package com.beldavik.all.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    public final String tag = getClass().getSimpleName();

    public NetworkChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                || WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())
                || WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {

            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // 有线网络的状态信息
            NetworkInfo netWorkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

            // 获取wifi的信号强度
            int level = wifiManager.getConnectionInfo().getRssi();
            // -200 is kept when the RSSI is -200 or outside the 0 to -100 dBm range; e.g. -65
            // falls in the -50..-70 band and yields 3, while -105 stays -200.
            int signalLevel = -200; // 无信号或超出范围

            if (level != -200) {
                if (level <= 0 && level >= -50) {
                    signalLevel = 4; // 信号很好
                } else if (level < -50 && level >= -70) {
                    signalLevel = 3;  // 信号较好
                } else if (level < -70 && level >= -80) {
                    signalLevel = 2; // 信号较弱
                } else if (level < -80 && level >= -100) {
                    signalLevel = 1; // 信号很弱
                }
            }

            // Info is delivered before the signal level, on every matching broadcast, even when
            // neither value has changed.
            if (listener != null) {
                listener.onNetworkInfoChanged(netWorkInfo);
                listener.onSignalLevelChanged(signalLevel);
            }
        }
    }

    /**
     * 网络状态监听回调
     * onSignalLevelChanged返回值
     * -200，无信号或超出范围
     * 1，信号很弱
     * 2，信号较弱
     * 3，信号较好
     * 4，信号很好
     */
    public interface NetworkChangeListener {
        void onNetworkInfoChanged(NetworkInfo info);

        void onSignalLevelChanged(int level);
    }

}
