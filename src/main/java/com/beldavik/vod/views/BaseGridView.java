/*
 * A GridView that sets the public measuring flag to true at the start of each measure pass and to
 * false at the start of each layout pass, so code running inside the pass can tell which one it
 * is. Each constructor turns off smooth scrollbar mode, so the scrollbar thumb is sized and placed
 * from item counts instead of pixel offsets.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class BaseGridView extends GridView {
    public boolean measuring;

    public BaseGridView(Context context) {
        super(context);
        setSmoothScrollbarEnabled(false);
    }
    
    public BaseGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSmoothScrollbarEnabled(false);
    }

    public BaseGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSmoothScrollbarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.measuring = false;
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measuring = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
