/*
 * List view that only performs top-offset selections requested at a configured offset, and places
 * the chosen row flush with the top edge.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SelectedListView extends ListView {

    public SelectedListView(Context context) {
        this(context, null);
    }

    public SelectedListView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public SelectedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Value that setSelectionFromTop's y must equal for the call to take effect.
     */
    protected int offsetFromTop = 0;

    public void setOffsetFromTop(int offsetFromTop) {
        this.offsetFromTop = offsetFromTop;
    }

    @Override
    public void setSelection(int position) {
        // Selecting row 0 resets the offset, so later offset requests pass only with y equal to 0.
        if (position == 0) {
            this.offsetFromTop = position;
        }
        super.setSelection(position);
    }

    @Override
    public void setSelectionFromTop(int position, int y) {
        // Only calls at the configured offset are honoured, and the row is then placed at the top
        if (y == this.offsetFromTop) {
            super.setSelectionFromTop(position, 0);
        }
    }

}
