/*
 * Handles d-pad key-down events on a home tab and decides which of them are consumed. Up, and down
 * on a non-zero tab, mark the tab as selected through tableView. Down on tab 0 hands focus to the
 * live channel list, or shows a loading toast while that list is empty. Left is blocked only on
 * tab 0, and right only on the last tab, so focus cannot leave the tab row sideways at either end.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.beldavik.all.R;
import com.beldavik.all.home.act.HomeActivity;
import com.beldavik.all.home.view.TableView;

import java.lang.ref.WeakReference;

public final class TabKeyListener implements View.OnKeyListener {
    WeakReference<Activity> activityRef;
    TableView tableView;
    int tabIndex;

    public TabKeyListener(Activity activity, TableView tableView, int tabIndex) {
        this.activityRef = new WeakReference<>(activity);
        this.tableView = tableView;
        this.tabIndex = tabIndex;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        HomeActivity activity = (HomeActivity) this.activityRef.get();
        // Only key-down is handled; key-up always falls through to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Reused as the return value for the right key, where it ends true only on the last
            // tab.
            boolean hasChannelList = true;
            switch (keyCode) {
                // D-pad up moves focus to mCountImg.
                case KeyEvent.KEYCODE_DPAD_UP:
                    this.tableView.setTabSelect(true);
                    activity.mCountImg.requestFocus();
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (this.tabIndex == 0) {
                        if (activity.liveFragment.programes.size() <= 0) {
                            hasChannelList = false;
                        }
                        if (hasChannelList) {
                            this.tableView.setTabSelect(true);
                            activity.liveFragment.restoreChannelFocus();
                            // Returns false after restoring channel focus, so the key event still
                            // goes on to the framework's own handling.
                            return false;
                        }
                        // Consuming the key while programes is empty keeps focus on the tab;
                        // duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(activity, R.string.loading, 0).show();
                        return true;
                    }
                    this.tableView.setTabSelect(true);
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (this.tabIndex == 0) {
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (this.tabIndex == 0) {
                        this.tableView.setNormal();
                    }
                    // With five category names, only tab 4 consumes the right key; earlier tabs
                    // let focus move on to the next tab.
                    if (this.tabIndex != activity.categoryNames.length - 1) {
                        hasChannelList = false;
                    }
                    return hasChannelList;
            }
        }
        return false;
    }
}
