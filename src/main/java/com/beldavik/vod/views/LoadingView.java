/*
 * A loading indicator that inflates a layout holding an animated image and a text line. The
 * animation starts when the view is made visible and stops for any other visibility. When the
 * show_netspeed attribute is true, the view listens for "actionnetchanged" broadcasts while
 * attached to a window and shows each broadcast's "keynetchanged" text.
 */
package com.beldavik.vod.views;

import app.ui.R;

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

public class LoadingView extends LinearLayout {
    /**
     * Stops the receiver from being registered twice on repeated attaches, or unregistered when it
     * was never registered.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver netChangeReceiver = new NetChangeReceiver();
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private TextView loadingText;
    private boolean showNetSpeed = false;

    final class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("actionnetchanged")) {
                String stringExtra = intent.getStringExtra("keynetchanged");
                // A missing or empty extra leaves the current text in place.
                if (!TextUtils.isEmpty(stringExtra)) {
                    LoadingView.this.loadingText.setText(stringExtra);
                }
            }
        }
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoadingView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingView);
        // Only show_netspeed is read. It defaults to false when absent.
        for (int i2 = 0; i2 < obtainStyledAttributes.getIndexCount(); i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == R.styleable.LoadingView_show_netspeed) {
                this.showNetSpeed = obtainStyledAttributes.getBoolean(index, false);
            }
        }
        // The TypedArray must be recycled once the attributes are read. It is not touched
        // afterwards.
        obtainStyledAttributes.recycle();
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
        this.loadingImage = (ImageView) inflate.findViewById(R.id.loading_image);
        // The image's background must be an AnimationDrawable, or this cast throws during
        // construction.
        this.loadingAnimation = (AnimationDrawable) this.loadingImage.getBackground();
        this.loadingText = (TextView) inflate.findViewById(R.id.layout_loading_text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.showNetSpeed && !this.receiverRegistered) {
            // Registering on attach and unregistering on detach keeps the receiver tied to the
            // window lifetime.
            getContext().registerReceiver(this.netChangeReceiver, new IntentFilter("actionnetchanged"));
            this.receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.showNetSpeed && this.receiverRegistered) {
            getContext().unregisterReceiver(this.netChangeReceiver);
            this.receiverRegistered = false;
        }
    }

    public void setText(String str) {
        if (this.loadingText != null) {
            this.loadingText.setText(str);
        }
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
        // 0 is View.VISIBLE. INVISIBLE and GONE both stop the animation.
        if (i == 0) {
            if (this.loadingAnimation != null) {
                this.loadingAnimation.start();
            }
        } else if (this.loadingAnimation != null) {
            this.loadingAnimation.stop();
        }
    }
}
