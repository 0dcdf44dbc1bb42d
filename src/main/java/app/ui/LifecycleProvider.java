/*
 * Gives callers a Lifecycle object to observe or check.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

public interface LifecycleProvider {
   Lifecycle getLifecycle();
}
