/*
 * A frame layout that hides itself (INVISIBLE) a fixed delay after being made visible. Every
 * setVisibility call cancels the pending hide, and a call with VISIBLE posts it again, while
 * resetHideTimer restarts the countdown and cancelHideTimer stops it. When the timer fires on a
 * visible layout with autoHide off, it re-arms itself instead of hiding. Subclasses set the delay
 * by overriding getDefaultHideDelay, which is read once during construction.
 */
package com.beldavik.vod.views;

import app.ui.DebugLog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AutoHideLayout extends FrameLayout {
    protected boolean autoHide = true;
    protected Runnable hideRunnable;
    /**
     * Delay in milliseconds; initHideTimer replaces it with getDefaultHideDelay.
     */
    protected long hideDelay = 10000;

    protected OnVisibilityChangedListener visibilityListener;

    public AutoHideLayout(Context context) {
        this(context, null);
    }

    public AutoHideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHideTimer(context);
    }

    public final void resetHideTimer() {
        DebugLog.log();
        // Removing first keeps only one pending hide, so repeated resets push the deadline back
        // and never stack.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, hideDelay);
    }

    protected void initHideTimer(Context context) {
        hideDelay = getDefaultHideDelay();
        hideRunnable = new Runnable() {
            @Override
            public final void run() {
                new StringBuilder("mHideRunnable=").append(getVisibility());
                DebugLog.log();

                if (getVisibility() == View.VISIBLE) {
                    new StringBuilder("isAutoHide=").append(isAutoHide());
                    DebugLog.log();

                    // With autoHide off the timer keeps re-arming, so hiding resumes one full
                    // delay after autoHide is turned back on.
                    if (!isAutoHide()) {
                        resetHideTimer();
                    } else {
                        // This goes through the override below, which removes the callback and
                        // does not post it again for a non-visible state.
                        setVisibility(View.INVISIBLE);
                    }
                }
            }

        };
    }


    public void cancelHideTimer() {
        removeCallbacks(hideRunnable);
    }


    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised and should return a constant.
     */
    protected long getDefaultHideDelay() {
        return 10000;
    }


    public final boolean isAutoHide() {
        return autoHide;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        visibilityListener = listener;
    }


    @Override
    public void setVisibility(int visibility) {
        DebugLog.log();
        super.setVisibility(visibility);
        removeCallbacks(hideRunnable);
        if (visibility == View.VISIBLE) {
            // Posted on every call with VISIBLE, including calls on an already visible layout,
            // which restarts the countdown.
            postDelayed(hideRunnable, hideDelay);
        }
    }

    public interface OnVisibilityChangedListener {

    }
}
