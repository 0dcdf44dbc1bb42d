/*
 * Runs disk tasks on a pool of two named threads and posts other tasks to the Android main thread
 * through a Handler. That Handler is created on first use.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DiskIoTaskExecutor extends TaskExecutor {
    private volatile Handler mainHandler;
    private final Object lock = new Object();
    /**
     * Threads are named arch_disk_io_0, arch_disk_io_1 and so on; the atomic counter keeps names
     * unique when the pool makes replacement threads.
     */
    private final ExecutorService diskExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public final Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName(String.format("arch_disk_io_%d", Integer.valueOf(this.threadCounter.getAndIncrement())));
            return thread;
        }
    });

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        this.diskExecutor.execute(runnable);
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        // Double-checked locking: the volatile field makes a Handler built by one thread visible
        // to the others, and the lock keeps two from being created.
        if (this.mainHandler == null) {
            synchronized (this.lock) {
                if (this.mainHandler == null) {
                    this.mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        this.mainHandler.post(runnable);
    }

    @Override
    public final boolean isMainThread() {
        // True only when the caller is the thread that owns the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
