/*
 * Shows an on/off switch for the lock. When turning the lock on requires the stored password, a
 * password entry row replaces the switch. initData loads the saved switch state and wires the
 * toggle and the confirm button to the listener classes, which read and change this fragment's
 * package-private fields. On key presses the pane first goes back from password entry to the
 * switch row, and only after that hands control back through notifyDone.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavik.all.R;

public final class CrSwitchFragment extends BaseFragment implements TextWatcher {
    /**
     * In-memory copy of the adultPwdOnOff preference; initData reads it and the listener classes
     * change it.
     */
    boolean switchOn;
    /**
     * Kept so SwitchClickListener can dismiss a dialog that is still showing before it opens a new
     * one.
     */
    SetPasswordAttentionDialog attentionDialog;
    TextView tipText;

    private void notifyDone() {
        if (listener != null) {
            listener.onDone();
        }
    }

    @Override
    public void setupViews() {

    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent ev) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                RelativeLayout mPassword = (RelativeLayout) findView(R.id.mPasswordLayout);
                RelativeLayout mSwitch = (RelativeLayout) findView(R.id.mSwitchLayout);
                ToggleButton mBtn = (ToggleButton) findView(R.id.mSwitchBtn);
                // BACK first leaves password entry, and only from the switch row does it notify
                // the listener; the key is consumed in both cases.
                if (mPassword.getVisibility() == View.VISIBLE) {
                    mSwitch.setVisibility(View.VISIBLE);
                    mBtn.requestFocus();
                    mPassword.setVisibility(View.GONE);
                } else {
                    notifyDone();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (findView(R.id.mSwitchBtn).hasFocus()
                        || findView(R.id.mPasswordEdit).hasFocus()
                        || findView(R.id.mConfirmBtn).hasFocus()
                        ) {
                    notifyDone();
                    return true;
                }
            // A LEFT press from any other view falls through to here and is not consumed.
            default:
                return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cr_switch;
    }

    @Override
    public void requestDefaultFocus() {
        View nextFocus = null;
        // Password entry replaces the switch row, so the focus target follows whichever row is
        // visible.
        if (((RelativeLayout) findView(R.id.mSwitchLayout)).getVisibility() == View.VISIBLE) {
            nextFocus = findView(R.id.mSwitchBtn);
        } else {
            nextFocus = findView(R.id.mPasswordEdit);
        }
        nextFocus.requestFocus();
    }

    @Override
    public void initData() {
        ToggleButton mSwitchBtn = (ToggleButton) findView(R.id.mSwitchBtn);
        switchOn = PrefsUtil.getBoolean("adultPwdOnOff", false);
        mSwitchBtn.setChecked(switchOn);
        findView(R.id.mSwitchBtn).setOnFocusChangeListener(new SwitchFocusListener(this));
        findView(R.id.mSwitchBtn).setOnClickListener(new SwitchClickListener(this));
        findView(R.id.mConfirmBtn).setOnClickListener(new PasswordConfirmListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit of the password box clears the error tip; SwitchClickListener registers this
        // fragment as that box's text watcher.
        tipText = (TextView) findView(R.id.mPasswordTipText);
        tipText.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
