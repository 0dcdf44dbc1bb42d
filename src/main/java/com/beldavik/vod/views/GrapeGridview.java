/*
 * A six-column grid that takes over D-pad navigation. Left on a first-column item is swallowed.
 * Right on a last-column item on key-down moves the selection to the next item, which starts the
 * next row. If the selected cell's bottom is below the middle of the screen, the grid first
 * smooth-scrolls by a fixed distance. Then, 500 ms later, it moves the selection down twelve
 * positions. The screen midpoint is measured once and cached for these checks.
 */
package com.beldavik.vod.views;

import app.ui.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.beldavik.vod.VodApp;

public class GrapeGridview extends BaseGridView {
    /**
     * One-based row of the selection. It is recomputed on each wrapping right press.
     */
    private int currentRow;
    /**
     * Half the display height in pixels. Zero or less means it has not been measured yet.
     */
    private int halfHeightCache;
    /**
     * Number of items in the final row, from 1 to 6.
     */
    private int lastRowColumns;
    private int offsetDp = 10;

    /**
     * Cleared by the up/down runnables together with scrollRequested. Nothing in this class sets
     * it.
     */
    private boolean scrollBusy = false;

    private boolean scrollRequested = false;

    /**
     * Moves the selection up twelve positions, which is two rows of six. It does nothing if that
     * would go below zero.
     */
    private Runnable moveUpRunnable = new Runnable() {
        @Override
        public final void run() {
            if (getSelectedItemPosition() - 12 >= 0) {
                setSelection(getSelectedItemPosition() - 12);
            }
            scrollRequested = false;
            scrollBusy = false;
        }
    };

    /**
     * Moves the selection down twelve positions when that index exists, then clears both scroll
     * flags.
     */
    private Runnable moveDownRunnable = new Runnable() {
        @Override
        public final void run() {
            if (getSelectedItemPosition() + 12 < getCount()) {
                setSelection(getSelectedItemPosition() + 12);
            }
            scrollRequested = false;
            scrollBusy = false;
        }
    };

    /**
     * Posted after the smooth scroll on a wrapping right press. Unlike moveDownRunnable, it leaves
     * the scroll flags unchanged.
     */
    private Runnable delayedMoveDownRunnable = new Runnable() {
        @Override
        public final void run() {
            if (getSelectedItemPosition() + 12 < getCount()) {
                setSelection(getSelectedItemPosition() + 12);
            }
        }
    };

    public GrapeGridview(Context context) {
        super(context);
        // Pixel offset subtracted from the fixed 570 px scroll distance in dispatchKeyEvent.
        this.offsetDp = ScreenUtils.dpToPx(context, 0.0f);
    }

    public GrapeGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.offsetDp = ScreenUtils.dpToPx(context, 0.0f);
    }

    public GrapeGridview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.offsetDp = ScreenUtils.dpToPx(context, 0.0f);
    }

    /**
     * Reads the display metrics through the application's window service on the first call. Later
     * calls reuse the cached half height.
     */
    private int getHalfHeigh() {
        if (this.halfHeightCache <= 0) {
            WindowManager wm = (WindowManager) VodApp.getApplication().getSystemService("window");
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            this.halfHeightCache = dm.heightPixels / 2;
            return this.halfHeightCache;
        }
        return this.halfHeightCache;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Returns false without calling super, so the event is not dispatched at all. Focus
            // stays in the first column.
            if (getSelectedItemPosition() % 6 == 0) {
                return false;
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN && getSelectedItemPosition() % 6 == 5) {
            // Moving right from the last column continues with the next row
            if (!getItemCurrentRow()) {
                // For example, 20 items gives 20 % 6 = 2 in the last row; 18 items gives a full
                // row of 6.
                this.lastRowColumns = getCount() % 6 != 0 ? getCount() % 6 : 6;
                this.currentRow = (getSelectedItemPosition() / 6) + 1;
                // With six columns, position 11 gives currentRow 2, and 11 >= 6*2-1 holds.
                if (getSelectedItemPosition() >= (getNumColumns() * this.currentRow) - 1) {
                    // With 20 items the bound is 20-1-2 = 17. Position 11 takes the first branch.
                    // Position 17 falls to the else branch and just advances one item.
                    if (getSelectedItemPosition() < (getCount() - 1) - this.lastRowColumns) {
                        if (getSelectedItemPosition() < getCount() - 1 && getSelectedItemPosition() + 1 < getCount()) {
                            setSelection(getSelectedItemPosition() + 1);
                        }
                    } else if (getSelectedItemPosition() + 1 < getCount()) {
                        setSelection(getSelectedItemPosition() + 1);
                    }
                }
            } else if (getItemCurrentRow()) {
                this.lastRowColumns = getCount() % 6 != 0 ? getCount() % 6 : 6;
                this.currentRow = (getSelectedItemPosition() / 6) + 1;
                if (getSelectedItemPosition() >= (getNumColumns() * this.currentRow) - 1) {
                    if (getSelectedItemPosition() < (getCount() - 1) - this.lastRowColumns) {
                        // Scrolls only if an item exists twelve positions ahead. Otherwise the
                        // press gets no extra movement from this method.
                        if (getSelectedItemPosition() + 12 <= getCount() - 1) {
                            // Scrolls down 570 px, less the offset, over 800 ms. The selection
                            // change is posted 500 ms later, while the scroll is still running.
                            smoothScrollBy(570 - this.offsetDp, 800);
                            postDelayed(this.delayedMoveDownRunnable, 500);
                        }
                    } else if (getSelectedItemPosition() + 1 < getCount()) {
                        setSelection(getSelectedItemPosition() + 1);
                    }
                }
            }
        }
        // The event still reaches super, including after the selection was changed above.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returns false when nothing is selected. Otherwise it reports whether the selected cell's
     * bottom lies below mid-screen.
     */
    public boolean getItemCurrentRow() {
        return getSelectedView() != null && getSelectedView().getBottom() > getHalfHeigh();
    }

    @Override
    public boolean isInTouchMode() {
        // While the grid has no focus, it always reports touch mode.
        return !hasFocus() || super.isInTouchMode();
    }
}
