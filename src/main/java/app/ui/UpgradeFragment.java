package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beldavik.all.R;

/**
 * Settings page "Upgrade": shows the installed version and runs UpdateChecker when the page opens
 * and on each press of its button. A newer version brings up the checker's UpdateDialog.
 */
public final class UpgradeFragment extends BaseFragment implements UpdateListener, View.OnClickListener {

    @Override
    public void setupViews() {
        findView(R.id.mUpgradeBtn).setOnClickListener(this);
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (listener != null) {
                    listener.onDone();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_upgrade;
    }

    @Override
    public void requestDefaultFocus() {
        findView(R.id.mUpgradeBtn).requestFocus();
    }

    @Override
    public void initData() {
        ((TextView) findView(R.id.mVersionText)).setText(getString(R.string.app_dVersion) + "2.0.4");
        checkUpdate();
    }

    @Override
    public void onClick(View v) {
        checkUpdate();
    }

    private void checkUpdate() {
        ((TextView) findView(R.id.mUpgradeStatusText)).setText(R.string.set_upgrade_checking);
        new UpdateChecker(getActivity(), this);
    }

    /** 0 = check failed, 1 = up to date, 2 = newer version (dialog shown), 3 = download started. */
    @Override
    public void onStatus(int status) {
        // The answer may come after the user has left the page.
        if (getView() == null) {
            return;
        }
        int text;
        if (status == 1) {
            text = R.string.setting_chckeupodate;
        } else if (status == 2) {
            text = R.string.update_auto;
        } else if (status == 3) {
            text = R.string.set_upgrade_downloading;
        } else {
            text = R.string.set_upgrade_failed;
        }
        ((TextView) findView(R.id.mUpgradeStatusText)).setText(text);
    }
}
