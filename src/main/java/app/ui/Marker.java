/*
 * Marker subtype of ObserverBase that adds no members.
 */
package app.ui;

public interface Marker extends ObserverBase {
}
