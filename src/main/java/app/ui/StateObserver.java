/*
 * Observer receiving a lifecycle event together with the LifecycleProvider that raised it.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

public interface StateObserver extends ObserverBase {
    void onStateChanged(LifecycleProvider source, Lifecycle.Event event);
}
