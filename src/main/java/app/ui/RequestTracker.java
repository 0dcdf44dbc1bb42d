package app.ui;

/** Counts the requests the update check has sent. */
public final class RequestTracker {
    private static int started;

    public static void onRequestStart() {
        started++;
    }
}
