/*
 * A horizontal, non-reversed linear layout manager for D-pad use. Each smooth scroll gets a new
 * scroller, and when that scroller stops it moves focus onto the target item's view. When focus
 * search fails, the superclass still runs, but the method reports that no view was found.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerTV extends LinearLayoutManager {
    public LinearLayoutManagerTV(Context context) {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL.
        super(context, 0, false);
    }

    public LinearLayoutManagerTV(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    /**
     * Lets the inner scroller reach the layout manager's scroll vector, since the scroller
     * overrides a method of the same name.
     */
    public final PointF superScrollVectorForPosition(int i) {
        return super.computeScrollVectorForPosition(i);
    }

    @Override
    public View onFocusSearchFailed(View view, int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onFocusSearchFailed(view, i, recycler, state);
        // The superclass result is discarded, so this always reports that no next view was found.
        return null;
    }

    @Override
    public void scrollToPosition(int i) {
        super.scrollToPosition(i);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        TvSmoothScroller tvSmoothScroller = new TvSmoothScroller(recyclerView.getContext());
        // The target must be set before startSmoothScroll, because the scroller uses it both to
        // steer and to pick the view to focus in onStop.
        tvSmoothScroller.setTargetPosition(i);
        startSmoothScroll(tvSmoothScroller);
    }

    final class TvSmoothScroller extends LinearSmoothScroller {
        public TvSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int i) {
            return LinearLayoutManagerTV.this.superScrollVectorForPosition(i);
        }

        @Override
        public final void onStop() {
            super.onStop();
            // Returns null if the target item is not laid out when scrolling ends. In that case
            // focus is left unchanged.
            View findViewByPosition = findViewByPosition(getTargetPosition());
            if (findViewByPosition != null) {
                findViewByPosition.requestFocus();
            }
        }
    }
}
