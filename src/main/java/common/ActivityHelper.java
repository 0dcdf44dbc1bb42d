package common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/**
 * Releases an activity's views when it is destroyed (WelcomeActivity.onDestroy).
 */
public final class ActivityHelper {

    /**
     * Detaches the drawables of the activity's views from them and empties the view groups, so
     * that running animations and drawables no longer hold the destroyed activity.
     */
    public static void unbind(Activity activity) {
        unbindViews(activity.getWindow().getDecorView());
    }

    private static void unbindViews(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                unbindViews(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }
}
