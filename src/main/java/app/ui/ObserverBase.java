/*
 * Empty marker interface; StateObserver extends it to add a state callback.
 */
package app.ui;

public interface ObserverBase {
}
