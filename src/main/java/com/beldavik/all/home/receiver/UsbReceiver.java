/*
 * Tracks mounted USB storage by counting media mount and eject broadcasts, telling SD card volumes
 * from others by whether the data URI path contains "sdcard".
 */
package com.beldavik.all.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UsbReceiver extends BroadcastReceiver {

    public final String tag = getClass().getSimpleName();

    private UsbEventListener listener;

    private int usbCount;

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction(); // 获取Action字符串

        // The intent must carry a data URI; its path decides which branch runs.
        String path = intent.getData().getPath();

        if (action.equalsIgnoreCase("android.intent.action.MEDIA_MOUNTED")) {

            if (!path.contains("sdcard")) {

                // 插入U盘
                usbCount = usbCount + 1;
                new StringBuilder("onReceive: usb ").append(usbCount);
                return;

            } else {

                if (listener != null) return;
            }

        } else if (action.equalsIgnoreCase("android.intent.action.MEDIA_EJECT")) {

            if (path.contains("sdcard")) {

                // 除下sd卡
                if (listener != null) return;

            } else {

                // 拔除U盘
                usbCount = usbCount - 1;
                // Clamps the count at zero, e.g. two USB ejects after one mount leave 0, not -1.
                if (usbCount < 0) {
                    usbCount = 0;
                }
                new StringBuilder("onReceive: usb ").append(usbCount);
            }

        }
    }

    public interface UsbEventListener {

    }
}
