/*
 * Holds one volatile boolean flag, so writes are visible across threads.
 */
package app.ui;

public final class FlagHolder {
    public volatile boolean enabled;
}
