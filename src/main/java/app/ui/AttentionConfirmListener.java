/*
 * Finishes turning the lock on after the user sets a password in the dialog that
 * SwitchClickListener opens; it is that dialog's result callback. It reaches the CrSwitchFragment
 * through the SwitchClickListener that created it. It shows the pwd_set_suc toast, stores the on
 * flag, and puts the fragment's toggle, tip text and visible row into the on state.
 */
package app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldavik.all.R;

final class AttentionConfirmListener implements ResultCallback {
    final SwitchClickListener clickListener;

    AttentionConfirmListener(SwitchClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult() {
        ChildLockToast.showToast(clickListener.fragment.getActivity(), clickListener.fragment.getString(R.string.pwd_set_suc));
        // The flag is written only when PrefsUtil.editor exists, but switchOn below is set either
        // way; initData reads the flag back from preferences the next time it runs.
        if (PrefsUtil.editor != null) {
            PrefsUtil.editor.putBoolean("adultPwdOnOff", true).apply();
        }
        clickListener.fragment.switchOn = true;
        ToggleButton mSwitchBtn = (ToggleButton) clickListener.fragment.findView(R.id.mSwitchBtn);
        mSwitchBtn.setChecked(clickListener.fragment.switchOn);
        TextView tipText = (TextView) clickListener.fragment.findView(R.id.mSwitchTipText);
        tipText.setText(clickListener.fragment.switchOn ? clickListener.fragment.getResources().getString(R.string.cr_switch_tip_turn_on) : clickListener.fragment.getResources().getString(R.string.cr_switch_tip_turn_off));
        RelativeLayout mPassword = (RelativeLayout) clickListener.fragment.findView(R.id.mPasswordLayout);
        RelativeLayout mSwitch = (RelativeLayout) clickListener.fragment.findView(R.id.mSwitchLayout);
        // The pane goes back from password entry to the switch row only if password entry is the
        // row being shown.
        if (mPassword.getVisibility() == View.VISIBLE) {
            mSwitch.setVisibility(View.VISIBLE);
            mSwitchBtn.requestFocus();
            mPassword.setVisibility(View.GONE);
        }
    }
}
