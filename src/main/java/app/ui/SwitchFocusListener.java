/*
 * While the toggle has focus, the switch row's parent layout gets a focus background; when focus
 * leaves, the background becomes transparent.
 */
package app.ui;

import android.view.View;

import com.beldavik.all.R;

final class SwitchFocusListener implements View.OnFocusChangeListener {
    final CrSwitchFragment fragment;

    SwitchFocusListener(CrSwitchFragment whichFragment) {
        this.fragment = whichFragment;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            fragment.findView(R.id.mSwitchParentLayout).setBackgroundResource(R.mipmap.switch_focus_bg);
        } else {
            // 0x00000000 is fully transparent in ARGB.
            fragment.findView(R.id.mSwitchParentLayout).setBackgroundColor(0x00000000);
        }
    }
}
