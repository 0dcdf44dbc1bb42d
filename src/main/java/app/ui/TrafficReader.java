package app.ui;

import android.content.Context;
import android.net.TrafficStats;

/**
 * Reads the traffic counters that FloatService turns into a download rate.
 */
public final class TrafficReader {

    /**
     * Bytes received so far by this app's uid; TrafficStats.UNSUPPORTED (-1) where the platform
     * keeps no counter.
     */
    public static long getTotalBytes(Context context) {
        return TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
    }
}
