package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.beldavik.all.R;
import com.beldavik.all.home.act.HomeActivity;
import com.beldavik.all.home.view.TableView;

import java.lang.ref.WeakReference;

/**
 * Click (OK) on one home tab: enters the tab as DOWN does. Tab 0 moves the focus to the live
 * channel list (a loading toast while no channel is loaded); any other tab focuses the first
 * card of its page (pager page tabIndex - 1).
 */
public final class TableClickListener implements View.OnClickListener {
    WeakReference<Activity> activityRef;
    TableView tableView;
    int tabIndex;

    public TableClickListener(Activity activity, TableView tableView, int tabIndex) {
        this.activityRef = new WeakReference<>(activity);
        this.tableView = tableView;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View v) {
        HomeActivity activity = (HomeActivity) this.activityRef.get();
        if (this.tabIndex == 0) {
            if (activity.liveFragment.programes.size() <= 0) {
                Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
                return;
            }
            this.tableView.setTabSelect(true);
            activity.liveFragment.restoreChannelFocus();
            return;
        }
        this.tableView.setTabSelect(true);
        FragmentListAdapter adapter = (FragmentListAdapter) activity.mViewPager.getAdapter();
        ((BaseVodFragment) adapter.getItem(this.tabIndex - 1)).requestInitialFocus();
    }
}
