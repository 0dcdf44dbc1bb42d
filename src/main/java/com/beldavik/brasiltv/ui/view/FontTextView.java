/*
 * Makes a TextView that draws its text in a typeface loaded from the app's assets, with fake bold
 * applied on top.
 */
package com.beldavik.brasiltv.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

	public FontTextView(Context context) {
		this(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The font is read once per instance, and createFromAsset throws if the asset is missing.
		Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/ariblk.TTF");
		this.getPaint().setFakeBoldText(true);
		this.setTypeface(tf);
	}

}
