/*
 * A TextView whose isFocused() answer ignores real focus, so any logic querying it, including
 * TextView's own focus-dependent behaviour, treats the view as focused.
 */
package com.beldavik.all.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 始终报告已获得焦点的TextView
 */
public class AutoFocusedTextView extends androidx.appcompat.widget.AppCompatTextView {

    public AutoFocusedTextView(Context context) {
        super(context);
    }

    public AutoFocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重写该方法，表示此控件始终已经获得焦点
     */
    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        // Real focus changes still reach onFocusChanged, but this answer does not follow them.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
