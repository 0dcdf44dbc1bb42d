/*
 * A Gallery that records in the public measuring flag whether its latest pass was a measure (true)
 * or a layout (false). The flag is set before the call to the superclass, so code that runs inside
 * that pass, such as adapter view creation, can see which pass invoked it.
 */
package com.beldavik.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

public class BaseGallery extends Gallery {
    public boolean measuring;

    public BaseGallery(Context context) {
        super(context);
    }

    public BaseGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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
