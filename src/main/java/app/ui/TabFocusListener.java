/*
 * Switches the home screen between the live player panel and the pager when a tab gains focus. Tab
 * 0 shows mHomeFrameLayout and turns the live player on. Any other tab turns the player off, shows
 * mViewPager, and moves it to page tabIndex - 1; tab 3, for example, shows page 2.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.beldavik.all.home.act.HomeActivity;

import java.lang.ref.WeakReference;

public final class TabFocusListener implements View.OnFocusChangeListener {
    WeakReference<Activity> activityRef;
    int tabIndex;

    public TabFocusListener(Activity activity, int tabIndex) {
        this.activityRef = new WeakReference<>(activity);
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        HomeActivity activity = (HomeActivity) this.activityRef.get();
        // Runs on both focus gain and focus loss, so selectedTab ends up as the index of whichever
        // listener fired last.
        activity.selectedTab = this.tabIndex;
        if (hasFocus) {
            if (this.tabIndex == 0) {
                // A visibility of 0 is View.VISIBLE, so the layouts are swapped only when the
                // target view is not already showing.
                if (activity.mHomeFrameLayout.getVisibility() != 0) {
                    activity.mHomeFrameLayout.setVisibility(View.VISIBLE);
                    activity.mViewPager.setVisibility(View.GONE);
                    activity.liveFragment.setPlayerVisible(true);
                    return;
                }
                return;
            }
            if (activity.mViewPager.getVisibility() != 0) {
                activity.liveFragment.setPlayerVisible(false);
                activity.mViewPager.setVisibility(View.VISIBLE);
                activity.mHomeFrameLayout.setVisibility(View.GONE);
            }
            // Runs on every gain of focus by a non-zero tab, even when the pager was already
            // visible.
            activity.mViewPager.setCurrentItem(this.tabIndex - 1, true);
            StringBuilder stringBuilder = new StringBuilder("onFocusChange: mPagerIndex ");
            stringBuilder.append(this.tabIndex);
            stringBuilder.append("setCurrentItem ");
            stringBuilder.append(this.tabIndex - 1);
        }
    }
}
