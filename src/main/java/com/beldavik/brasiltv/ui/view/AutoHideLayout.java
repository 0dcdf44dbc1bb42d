/*
 * Makes a FrameLayout hide itself after a period without activity. Making it visible, or calling
 * resetHideTimer, schedules a single delayed task on the view's queue. When that task finds the
 * layout visible, it sets INVISIBLE if auto-hide is on, or otherwise re-arms itself, polling again
 * after each delay.
 */
package com.beldavik.brasiltv.ui.view;

import app.ui.AnimModes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 自动隐藏TvLayout，在10秒未使用时将自动隐藏。
 * 
 */
public class AutoHideLayout extends FrameLayout {

    /**
     * 自动隐藏延时，默认10秒
     */
    protected long hideDelay = 10 * 1000L;

    /**
     * 是否启动自动隐藏，默认为true
     */
    protected boolean autoHide = true;

    /**
     * 隐藏任务
     */
    protected Runnable hideRunnable;

    /**
     * 可见性变化监听
     */
    protected OnVisibilityChangedListener visibilityListener;

    public AutoHideLayout(Context context) {
        this(context, null);
    }

    public AutoHideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHideLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This runs inside the constructor, so an overriding getDefaultHideDelay is called before
        // the subclass's own field initializers have run.
        initAutoHide(context);
    }

    public void cancelHideTimer() {
        removeCallbacks(hideRunnable);
    }

    public final void resetHideTimer() {
        AnimModes.init();
        // 每次重置都移除原先消息，进行刷新
        removeCallbacks(hideRunnable);
        // Removing first keeps at most one pending hide, so repeated resets push the deadline back
        // instead of stacking tasks.
        postDelayed(hideRunnable, hideDelay);
    }

    public void setAutoHide(boolean hide) {
        autoHide = hide;
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener l) {
        visibilityListener = l;
    }

    @Override
    public void setVisibility(int visibility) {
        AnimModes.init();
        super.setVisibility(visibility);
        // Any visibility change cancels the pending hide, and only VISIBLE starts a new countdown.
        // When the task hides the layout, nothing stays scheduled.
        removeCallbacks(hideRunnable);
        if (visibility == View.VISIBLE) {
            postDelayed(hideRunnable, hideDelay);
        }
    }

    public interface OnVisibilityChangedListener {
    }

    protected void initAutoHide(Context context) {
        hideDelay = getDefaultHideDelay();
        hideRunnable = new Runnable() {

            @Override
            public final void run() {
                new StringBuilder("mHideRunnable=").append(getVisibility());
                AnimModes.init();
                if (getVisibility() == View.VISIBLE) {
                    new StringBuilder("isAutoHide=").append(isAutoHide());
                    AnimModes.init();
                    if (isAutoHide()) {
                        setVisibility(View.INVISIBLE);
                    } else {
                        resetHideTimer();
                    }
                }
            }
        };
    }

    protected long getDefaultHideDelay() {
        return 10 * 1000L;
    }

    /**
     * 是否自动隐藏
     */
    public final boolean isAutoHide() {
        return autoHide;
    }
}
