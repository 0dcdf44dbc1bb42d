package app.ui;

import android.os.Build;

/**
 * Identity of this box as sent to the servers: the device id (the eth0 MAC, as
 * AppHelper.getMacAddress gives it; the uid of stream URLs) and the serial number (the "sn" of
 * request records).
 */
public final class DeviceInfo {

    public static String getDeviceId() {
        return AppHelper.getMacAddress();
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
