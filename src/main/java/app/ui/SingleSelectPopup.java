/*
 * A single-choice popup that records the picked index and closes when its adapter reports a
 * selection.
 */
package app.ui;

import android.widget.PopupWindow;

/**
 * 单选弹框
 */
public final class SingleSelectPopup extends PopupWindow implements SubtitleAdapter.OnItemSelectedListener {

    private int selectedIndex = 0;

    @Override
    public final void onItemSelected(int index) {
        this.selectedIndex = index;
        dismiss();
    }

}
