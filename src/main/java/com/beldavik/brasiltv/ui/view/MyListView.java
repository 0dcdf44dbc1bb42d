/*
 * Makes a ListView that exposes, through a public flag, whether a measure pass is under way. The
 * key-dispatch and touch-mode overrides only delegate to ListView.
 */
package com.beldavik.brasiltv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ListView;

public class MyListView extends ListView {
	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	//按键事件分发
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		return super.dispatchKeyEventPreIme(event);
	}

	//判断当前触摸模式
	@Override
	public boolean isInTouchMode() {
		return super.isInTouchMode();
	}

	public boolean measuring;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		measuring = false;
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The flag is set before super.onMeasure, so code run during child measurement sees true.
		// onLayout clears it before laying out children.
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
