/*
 * Auto-scrolls a text view's content upward one pixel at a time when it has more lines than fit in
 * the visible height. Each setText call returns to the top and schedules the shared runnable after
 * ten seconds. The runnable reposts itself every 100 ms while scrolling, then jumps back to the
 * top and waits one second before repeating. Attaching to a window restarts the ten-second wait,
 * and detaching cancels pending posts.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ScrollTextView extends AppCompatTextView {

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Created lazily in setText and then reused, so removeCallbacks can find earlier posts of this
     * same instance.
     */
    private Runnable scrollRunnable;
    Handler handler;

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (handler == null) {
            handler = new Handler();
        }
        if (scrollRunnable == null) {
            scrollRunnable = new Runnable() {

                @Override
                public void run() {
                    int height = getHeight();
                    int paddingBottom = getPaddingBottom();
                    int paddingTop = getPaddingTop();
                    int y = getScrollY();
                    int lineHeight = getLineHeight();
                    int lineCount = getLineCount();

                    // Integer division gives the number of fully visible lines. With height 100,
                    // no padding and line height 20, 5 lines fit, so text of 5 or fewer lines
                    // stops the loop without reposting.
                    if (lineCount <= Math.floor((height - paddingBottom - paddingTop) / lineHeight)) {
                        // 所有文本都已经显示
                        return;
                    }

                    if (y >= lineCount * lineHeight) {
                        scrollTo(0, 0);
                        handler.postDelayed(this, 1000);
                    } else {
                        scrollBy(0, 1);
                        handler.postDelayed(this, 100);
                    }
                }
            };
        }
        scrollTo(0, 0);
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 10 * 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler != null && scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, 10 * 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null && scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
        }
        super.onDetachedFromWindow();
    }
}
