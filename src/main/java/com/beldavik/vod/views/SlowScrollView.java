/*
 * Horizontal scroll view whose flings travel more slowly, and which also advances its own Scroller
 * on each scroll computation.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

public class SlowScrollView extends HorizontalScrollView {
    private Scroller mScroller;

    public SlowScrollView(Context context) {
        super(context);
        mScroller = new Scroller(context);
    }

    public SlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);

    }

    public SlowScrollView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
    }

    @Override
    public void fling(int velocityX) {
        // Passes on a quarter of the requested velocity, so 4000 px/s becomes 1000 px/s.
        super.fling(velocityX / 4);
    }

    @Override
    public void computeScroll() {
        // While mScroller is running, jump to its current position and request another frame so
        // its animation continues; the parent's scroll handling still runs afterwards.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }
}
