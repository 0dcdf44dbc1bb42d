package cn.ze.player.netSpeed;

import app.ui.DebugLog;
import app.ui.TrafficReader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Samples total traffic once per interval of 1000 ms and turns the byte difference into a speed
 * string. The string is kept in the static currentSpeed and sent out as a broadcast under
 * ACTION_NET_CHANGED. onStart begins the loop after one interval, each run schedules the next one,
 * and onDestroy removes the pending run to stop it.
 */
public class FloatService extends Service {
    public static String ACTION_NET_CHANGED = "actionnetchanged";
    public static String KEY_NET_CHANGED = "keynetchanged";
    public static String currentSpeed = "0KB/S";
    private Handler handler = new Handler();
    int interval = 1000;
    /**
     * A value of 0 means there is no previous sample yet; the first run copies the current total
     * into it, so the first difference is 0.
     */
    long lastTotal = 0;
    private Runnable speedRunnable = new Runnable() {
    	@Override
    	public final void run() {
    		FloatService downFlowService = FloatService.this;
    		long currentTotal = TrafficReader.getTotalBytes(downFlowService);
    		String downFlow;
    		if (downFlowService.lastTotal == 0) {
    			downFlowService.lastTotal = currentTotal;
    		}
    		long diffTotal = currentTotal - downFlowService.lastTotal;
    		downFlowService.lastTotal = currentTotal;
    		// A falling counter, such as a counter reset, is reported as "0B/S" rather than as a
    		// negative speed.
    		if (diffTotal < 0) {
    			downFlow = "0B/S";
    		} else if (diffTotal <= 0 || diffTotal >= 1024) {
    			// Integer division drops the remainder: 2,500,000 bytes gives "2MB/S", and 5000
    			// bytes gives "4KB/S".
    			if (diffTotal >= 1048576) {
    				StringBuilder stringBuilder = new StringBuilder();
    				stringBuilder.append(String.valueOf(String.valueOf(diffTotal / 1048576)));
    				stringBuilder.append("MB/S");
    				downFlow = stringBuilder.toString();
    			} else {
    				StringBuilder stringBuilder2 = new StringBuilder();
    				stringBuilder2.append(String.valueOf(String.valueOf(diffTotal / 1024)));
    				stringBuilder2.append("KB/S");
    				downFlow = stringBuilder2.toString();
    			}
    		} else {
    			StringBuilder stringBuilder3 = new StringBuilder();
    			stringBuilder3.append(String.valueOf(String.valueOf(diffTotal)));
    			stringBuilder3.append("B/S");
    			downFlow = stringBuilder3.toString();
    		}
    		FloatService.currentSpeed = downFlow;
    		Intent sendIntent = new Intent();
    		sendIntent.setAction(FloatService.ACTION_NET_CHANGED);
    		sendIntent.putExtra(FloatService.KEY_NET_CHANGED, FloatService.currentSpeed);
    		FloatService.this.sendBroadcast(sendIntent);
    		// Scheduling the next run from inside the runnable keeps the loop going until
    		// onDestroy removes it.
    		FloatService.this.handler.postDelayed(this, FloatService.this.interval);
    	}
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can start this service but cannot bind to it.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        DebugLog.log();
        super.onStart(intent, startId);
        this.handler.postDelayed(this.speedRunnable, this.interval);
    }

    @Override
    public void onDestroy() {
        this.handler.removeCallbacks(this.speedRunnable);
        DebugLog.log();
        super.onDestroy();
    }
}
