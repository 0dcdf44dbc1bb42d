/*
 * A VideoView that, after the normal measure pass, takes the full size its parent's specs offer.
 */
package com.beldavik.all.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

    public MyVideoView(Context context) {
        super(context);
    }

    public MyVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MyVideoView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);

        // getDefaultSize with 0 returns the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED; e.g. AT_MOST 1920 gives 1920 whatever the video's aspect ratio.
        int defaultSize = getDefaultSize(0, i);
        int defaultSize2 = getDefaultSize(0, i2);
        setMeasuredDimension(defaultSize, defaultSize2);
    }

}
