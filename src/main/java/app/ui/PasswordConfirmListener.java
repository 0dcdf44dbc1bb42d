/*
 * Handles the confirm button of CrSwitchFragment's password entry. The switch turns on only when
 * the typed text equals the stored adultPwd value. On a match it saves the on flag, updates the
 * fragment's switchOn, toggle and tip, and returns to the switch row.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavik.all.R;

final class PasswordConfirmListener implements View.OnClickListener {
    final CrSwitchFragment fragment;

    PasswordConfirmListener(CrSwitchFragment whichFragment) {
        this.fragment = whichFragment;
    }

    public void onClick(View v) {
        String mPwdEdit = ((EditText) fragment.findView(R.id.mPasswordEdit)).getText().toString();
        // An empty entry is rejected without comparing. A mismatch only shows the error tip and
        // leaves the switch off, with the entry row still showing.
        if (TextUtils.isEmpty(mPwdEdit) || !mPwdEdit.equals(PrefsUtil.getString("adultPwd"))) {
            ((TextView) fragment.findView(R.id.mPasswordTipText)).setText(fragment.getActivity().getResources().getString(R.string.cr_switch_tip_password_error));
        } else {
            if (PrefsUtil.editor != null) {
                PrefsUtil.editor.putBoolean("adultPwdOnOff", true).apply();
            }
            fragment.switchOn = true;
            ToggleButton mSwitchBtn = (ToggleButton) fragment.findView(R.id.mSwitchBtn);
            mSwitchBtn.setChecked(fragment.switchOn);
            TextView tipText = (TextView) fragment.findView(R.id.mSwitchTipText);
            // switchOn was just set to true, so this always shows the turned-on tip.
            tipText.setText(fragment.switchOn ? fragment.getResources().getString(R.string.cr_switch_tip_turn_on) : fragment.getResources().getString(R.string.cr_switch_tip_turn_off));
            RelativeLayout mPassword = (RelativeLayout) fragment.findView(R.id.mPasswordLayout);
            RelativeLayout mSwitch = (RelativeLayout) fragment.findView(R.id.mSwitchLayout);
            if (mPassword.getVisibility() == View.VISIBLE) {
                mSwitch.setVisibility(View.VISIBLE);
                mSwitchBtn.requestFocus();
                mPassword.setVisibility(View.GONE);
            }
        }
    }
}
