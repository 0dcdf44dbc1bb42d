/*
 * Pages a grid row by row with the directional keys and assumes it is five columns wide. An up or
 * down press smoothly scrolls by one cached item height over a second. Half a second later a
 * posted runnable moves the selection by five items and clears the lock flags; while locked,
 * further up and down presses are swallowed. A right press on the last column scrolls down, then
 * selects the next item, and the key is still passed on to the parent grid.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class VerticalSmoothGridView extends BaseGridView {

        public VerticalSmoothGridView(Context context) {
                super(context);
        }

        public VerticalSmoothGridView(Context context, AttributeSet attrs) {
                super(context, attrs);
        }

        public VerticalSmoothGridView(Context context, AttributeSet attrs, int defStyleAttr) {
                super(context, attrs, defStyleAttr);
        }
        /**
         * Cached height of one row step, filled in by getItemHight from the first child.
         */
        private int itemHeight = 0;
        private boolean isAnimating;
        private boolean isScrolling;

        private int lastRowCount;
        private int currentRow;
        private void unlockScroll() {
                isAnimating = false;
                isScrolling = false;
        }

        private void lockScroll() {
                isAnimating = true;
                isScrolling = true;
        }

        private Runnable moveUpRunnable = new Runnable() {

                @Override
                public void run() {
                        // The bound is checked again because the selection can change during the
                        // 500 ms delay.
                        if (getSelectedItemPosition() - 5 >= 0) {
                                setSelection(getSelectedItemPosition() - 5);
                        }
                        unlockScroll();
                }
        };

        private Runnable moveDownRunnable = new Runnable() {

                @Override
                public void run() {
                        if (getSelectedItemPosition() + 5 <= getCount() - 1) {
                                setSelection(getSelectedItemPosition() + 5);
                        }
                        unlockScroll();
                }
        };
        private Runnable moveToLastRunnable =new Runnable() {
                @Override
                public void run() {
                        // Jumps straight to the final item; used when fewer than five items remain
                        // below.
                        setSelection(getCount() - 1);
                        unlockScroll();
                }
        };

        /**
         * Leaves the lock flags alone, since right presses never set them.
         */
        private Runnable moveRightRunnable = new Runnable() {

                @Override
                public void run() {
                        if (getSelectedItemPosition() + 1 < getCount()) {
                                setSelection(getSelectedItemPosition() + 1);
                        }
                }
        };

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
                itemHeight = getItemHight();
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        // Key releases, and presses made while a move is pending, are consumed
                        // without reaching the parent grid.
                        if (event.getAction() != KeyEvent.ACTION_DOWN || isAnimating || isScrolling) {
                                return true;
                        }
                        lockScroll();
                        // With fewer than five items above, for example at position 3, the lock is
                        // released and the key falls through to the parent.
                        if (getSelectedItemPosition() - 5 >= 0) {
                                smoothScrollBy(-itemHeight, 1000);
                                postDelayed(moveUpRunnable, 500);
                                return true;
                        }
                        unlockScroll();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (event.getAction() != KeyEvent.ACTION_DOWN || isAnimating || isScrolling) {
                                return true;
                        }
                        lockScroll();
                        // Counts the items in the last row: 23 items give 3, and 20 items give 5.
                        lastRowCount = getCount() % 5 != 0 ? getCount() % 5 : 5;
                        if (getSelectedItemPosition() + 5 <= getCount() - 1) {
                                smoothScrollBy(itemHeight, 1000);
                                postDelayed(moveDownRunnable, 500);
                                return true;
                        }
                        // With 23 items, position 17 passed the test above and moves to 22.
                        // Position 19 fails it, but 19 + 3 reaches 22, so it selects the last
                        // item. Position 20 fails both tests and falls through.
                        if (getSelectedItemPosition() + lastRowCount <= getCount() - 1) {
                                smoothScrollBy(itemHeight, 1000);
                                postDelayed(moveToLastRunnable, 500);
                                return true;
                        }
                        unlockScroll();
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (event.getAction() != KeyEvent.ACTION_DOWN) {
                                return true;
                        }
                        // Positions 4, 9, 14 and so on are the rightmost column.
                        if (getSelectedItemPosition() % 5 == 4) {
                                lastRowCount = getCount() % 5 != 0 ? getCount() % 5 : 5;
                                // Position 9 gives row 2, and with five columns 9 >= 5 * 2 - 1
                                // holds. The second test passes for any position before the last
                                // item.
                                currentRow = (getSelectedItemPosition() / 5) + 1;
                                if (getSelectedItemPosition() >= (getNumColumns() * currentRow) - 1 && (getSelectedItemPosition() >= (getCount() - 1 - lastRowCount) || getSelectedItemPosition() < getCount() - 1)) {
                                        smoothScrollBy(itemHeight, 1000);
                                        postDelayed(moveRightRunnable, 500);
                                }
                        }
                }
                return super.dispatchKeyEvent(event);
        }

        public int getItemHight() {
                // Once positive, the value is kept. Otherwise it is the first child's height plus
                // 5, so 200 becomes 205, or it stays 0 when no child exists yet.
                if (itemHeight > 0) {
                        return itemHeight;
                }
                if (getChildAt(0)!=null){
                        itemHeight = getChildAt(0).getHeight() + 5;
                }
                return itemHeight;
        }
}
