/*
 * Bound Android service that runs a MessageWorker on its own thread, exposing itself to clients
 * through LocalBinder. A client must call startWorker itself after binding; unbinding marks the
 * worker stopped and closes its socket.
 */
package cn.ze.player.player;

import app.ui.DebugLog;
import app.ui.MessageWorker;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PlayerMsgService extends Service {

    String tag = "KbMessageService";
    private int port = 9998;

    public final class LocalBinder extends Binder {
        public PlayerMsgService getService() {
            return PlayerMsgService.this;
        }
    }

    /**
     * Each call sets the port to 9997 and starts a new worker thread; the previous worker is not
     * stopped.
     */
    public final void startWorker() {
        this.port = 9997;
        getSystemService(WIFI_SERVICE);
        this.messageTask = new MessageWorker(this);
        MessageWorker messageWorker = this.messageTask;
        new Thread(messageWorker).start();
        super.onCreate();
    }

    private final IBinder binder = new LocalBinder();
    MessageWorker messageTask;

    public PlayerMsgService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (this.messageTask != null) {
            MessageWorker messageWorker = this.messageTask;
            DebugLog.debug();
            // The worker is flagged and its socket closed and cleared, but messageTask keeps
            // pointing to it.
            messageWorker.stopped = Boolean.TRUE;
            if (messageWorker.socket != null) {
                messageWorker.socket.close();
                messageWorker.socket = null;
            }
        }
        return super.onUnbind(intent);
    }
}
