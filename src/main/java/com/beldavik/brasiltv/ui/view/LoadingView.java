/*
 * Makes a loading indicator by inflating a layout of an animated image and a text label into
 * itself. The animation runs only while the view is VISIBLE. When the show_netspeed attribute is
 * set, the view listens for a custom broadcast while attached to a window and copies that
 * broadcast's text into the label.
 */
package com.beldavik.brasiltv.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavik.brasiltv.R;

public class LoadingView extends LinearLayout {

	private TextView loadingText;

	private ImageView loadingImage;

	private AnimationDrawable loadingAnimation;

	private boolean receiverRegistered;

	private boolean showNetspeed = false;

	private BroadcastReceiver netspeedReceiver = new NetworkChangeReceiver();

	public LoadingView(Context context) {
		this(context, null);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 获取自定义属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);

		// Only attributes actually present are visited, so showNetspeed stays false unless the XML
		// sets it.
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int attr = a.getIndex(i);
			if (attr == R.styleable.LoadingView_show_netspeed) {

				showNetspeed = a.getBoolean(attr, false);
			}
		}

		a.recycle();

		View view = LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
		loadingImage = (ImageView) view.findViewById(R.id.loading_image);
		// The image's background must be an AnimationDrawable or this cast throws. With no
		// background, loadingAnimation is null.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadingText = (TextView) view.findViewById(R.id.layout_loading_text);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// receiverRegistered pairs each register with a single unregister across repeated attach
		// and detach. showNetspeed is fixed after construction, so both checks agree.
		if (showNetspeed && !receiverRegistered) {
			getContext().registerReceiver(netspeedReceiver, new IntentFilter("actionnetchanged"));
			receiverRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (showNetspeed && receiverRegistered) {
			getContext().unregisterReceiver(netspeedReceiver);
			receiverRegistered = false;
		}

	}

	public void setText(String strText) {
		if(loadingText!=null)loadingText.setText(strText);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// The null checks let this run when the image had no background.
		if (visibility == VISIBLE) {
			if (loadingAnimation != null)
				loadingAnimation.start();

		} else {
			if (loadingAnimation != null)
				loadingAnimation.stop();
		}
	}

	final class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("actionnetchanged")) {

				String strNewNet = intent.getStringExtra("keynetchanged");
				// An empty or missing extra leaves the current label text unchanged.
				if (!TextUtils.isEmpty(strNewNet))
					loadingText.setText(strNewNet);
			}
		}
	}
}
