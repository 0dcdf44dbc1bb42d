/*
 * A pane that sets its own title and embeds a CrSwitchFragment in its container. It passes keys
 * and default focus down to that child, and passes the child's done notice up to its own listener.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import com.beldavik.all.R;

public final class PersonalLimitFragment extends BaseFragment {
    private TextView titleView;
    CrSwitchFragment switchFragment;

    @Override
    public void setupViews() {
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        // Keys are left unhandled until the child exists.
        return switchFragment != null && switchFragment.handleKey(keyCode, ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_base;
    }

    @Override
    public void requestDefaultFocus() {
        if (switchFragment != null) {
            switchFragment.requestDefaultFocus();
        }
    }

    @Override
    public void initData() {
        titleView = getView().findViewById(R.id.mTitleText);
        titleView.setText(getResources().getString(R.string.personal_limit));
        // The child is created once, and the same instance is placed again whenever initData runs
        // again.
        if (switchFragment == null) {
            switchFragment = new CrSwitchFragment();
        }
        // replace runs on this pane's own fragment manager, and commit takes effect later, so the
        // child's views are not ready right after this call.
        getFragmentManager().beginTransaction()
                .replace(R.id.mContainerLayout, switchFragment, null)
                .commit();
        if (switchFragment != null) {
            switchFragment.listener = new ParentCallback();
        }
    }

    // Passes the child's "done" notification on to this fragment's own listener
    final class ParentCallback implements Callback {
        @Override
        public void onDone() {
            if (listener != null) {
                listener.onDone();
            }
        }
    }
}
