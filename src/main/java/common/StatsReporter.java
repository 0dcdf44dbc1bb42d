package common;

import androidx.fragment.app.Fragment;

import com.android.volley.RequestQueue;

/**
 * The live screen's periodic report (HomeLiveFragment runs report() on a timer). No destination
 * is named anywhere in the app, so each report is only written to the log through
 * app.ui.StatsReporter and nothing is sent; the queue is not used.
 */
public final class StatsReporter {

    /**
     * Set by the owner when it goes away; later reports do nothing.
     */
    public volatile boolean stopped;
    private final String tag;

    public StatsReporter(Fragment fragment, RequestQueue queue, String tag) {
        this.tag = tag;
    }

    /**
     * Records one report under the owner's tag.
     */
    public void report() {
        if (stopped) {
            return;
        }
        app.ui.StatsReporter.report(tag, app.ui.StatsReporter.newParams());
    }
}
