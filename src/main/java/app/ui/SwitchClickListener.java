/*
 * Decides what a press on CrSwitchFragment's toggle does. Turning the lock off needs no password
 * and is saved at once. Turning it on opens a dialog to set a password when none is stored;
 * otherwise it shows the password entry row, where PasswordConfirmListener completes the change.
 * Each press also registers the fragment as the entry box's text watcher, removing it first so
 * repeated presses leave only one registration.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavik.all.R;

final class SwitchClickListener implements View.OnClickListener {
    final CrSwitchFragment fragment;

    SwitchClickListener(CrSwitchFragment whichFragment) {
        this.fragment = whichFragment;
    }

    public void onClick(View v) {
        ToggleButton mSwitchBtn = (ToggleButton) fragment.findView(R.id.mSwitchBtn);
        // ToggleButton flips its own checked state when clicked. Unchecking it here means the
        // toggle shows on only after a password is set or confirmed.
        mSwitchBtn.setChecked(false);
        if (fragment.switchOn) {
            if (PrefsUtil.editor != null) {
                // Saved only when PrefsUtil.editor exists; switchOn is cleared either way.
                PrefsUtil.editor.putBoolean("adultPwdOnOff", false).apply();
            }
            fragment.switchOn = false;
            mSwitchBtn.setChecked(fragment.switchOn);
            TextView tipText = (TextView) fragment.findView(R.id.mSwitchTipText);
            tipText.setText(fragment.switchOn ? fragment.getResources().getString(R.string.cr_switch_tip_turn_on) : fragment.getResources().getString(R.string.cr_switch_tip_turn_off));
            RelativeLayout mPassword = (RelativeLayout) fragment.findView(R.id.mPasswordLayout);
            RelativeLayout mSwitch = (RelativeLayout) fragment.findView(R.id.mSwitchLayout);
            if (mPassword.getVisibility() == View.VISIBLE) {
                mSwitch.setVisibility(View.VISIBLE);
                mSwitchBtn.requestFocus();
                mPassword.setVisibility(View.GONE);
            }
        } else if (TextUtils.isEmpty(PrefsUtil.getString("adultPwd"))) {
            // No password stored yet: ask the user to set one first
            if (fragment.attentionDialog != null && fragment.attentionDialog.dialog != null && fragment.attentionDialog.dialog.isShowing()) {
                fragment.attentionDialog.dismiss(false, false);
            }
            fragment.attentionDialog = new SetPasswordAttentionDialog();
            fragment.attentionDialog.show(fragment.getChildFragmentManager(), "AttentionDialog");
            // The dialog's result callback finishes turning the lock on through
            // AttentionConfirmListener, which reaches the fragment through this listener.
            fragment.attentionDialog.listener = new AttentionConfirmListener(this);
        } else {
            RelativeLayout mSwitch = (RelativeLayout) fragment.findView(R.id.mSwitchLayout);
            // Entry is shown only from the switch row; the box starts empty and has focus.
            if (mSwitch.getVisibility() == View.VISIBLE) {
                RelativeLayout mPassword = (RelativeLayout) fragment.findView(R.id.mPasswordLayout);
                mPassword.setVisibility(View.VISIBLE);
                ((EditText) fragment.findView(R.id.mPasswordEdit)).setText("");
                ((EditText) fragment.findView(R.id.mPasswordEdit)).requestFocus();
                mSwitch.setVisibility(View.GONE);
            }
        }
        ((EditText) fragment.findView(R.id.mPasswordEdit)).removeTextChangedListener(fragment);
        ((EditText) fragment.findView(R.id.mPasswordEdit)).addTextChangedListener(fragment);

    }
}
