/*
 * Holds a static debug flag, and trace() does nothing when called.
 */
package app.ui;

public final class DebugLog2 {
    public static boolean debug;

    public static void trace() {
    }
}
