/*
 * A SeekBar for video position with two extras. First, it draws a bitmap bubble over the thumb
 * holding the elapsed time as HH:MM:SS, computed from progress and the set duration. Second, it
 * speeds up D-pad seeking while a key is held: every third key-down raises the key increment, and
 * key-up resets it. Padding is controlled internally. The setPadding override ignores callers
 * unless the internal flag is set, so the view always keeps half the bitmap width on each side and
 * the full bitmap height on top.
 */
package com.beldavik.vod.views;

import app.ui.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.Locale;

public class NumberSeekBar extends SeekBar {
    private float bitmapHeight;
    private float bitmapWidth;
    /**
     * Media duration in milliseconds. setDuration keeps it at 1 or more.
     */
    private int durationMs = 1;
    private int imagePaddingLeft;
    private int imagePaddingTop;
    /**
     * Key-downs left before the increment next grows. It is reset to 3.
     */
    private int keyRepeatCountdown = 3;
    private int keyStep = 1;
    /**
     * The next factor applied to keyStep. It starts at 2 and grows up to maxKeyStepLevel.
     */
    private int keyStepMultiplier = 2;
    private int maxKeyStepLevel = 10;
    private int textSize = 9;
    private Bitmap thumbBitmap;
    private String timeText;
    private int basePaddingBottom;
    private int basePaddingLeft;
    private int basePaddingRight;
    private int textPaddingLeft;
    private int textPaddingTop;
    private Resources resources;
    /**
     * Read by the setPadding override. It is set true only around this class's own padding calls.
     */
    private boolean settingPadding = true;
    private int basePaddingTop;
    private Paint textPaint;
    private boolean textVisible = false;
    private float textWidth;

    public NumberSeekBar(Context context) {
        super(context);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static String formatTime(long seconds) {
        int s = (int) seconds;
        // For example, 3725 s gives m = 62, which formats as "01:02:05". The hours field is not
        // capped at 24.
        int m = s / 60;
        return String.format(Locale.US, "%02d:%02d:%02d", (m / 60), (m % 60), (s % 60));
    }

    private void init() {
        this.resources = getResources();
        // The bitmap size must be known before updatePadding. The paint must exist before onDraw.
        loadBitmap();
        initPaint();
        updatePadding();
    }

    private void loadBitmap() {
        this.thumbBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.bg_seekbar_number_focus);
        if (this.thumbBitmap != null) {
            this.bitmapWidth = (float) this.thumbBitmap.getWidth();
            this.bitmapHeight = (float) this.thumbBitmap.getHeight();
            return;
        }
        // Fallback size used when the resource can't be decoded.
        this.bitmapWidth = 80.0f;
        this.bitmapHeight = 28.0f;
    }

    private void updatePadding() {
        // For example, an 80x28 bitmap with zero base padding gives left 40, top 28, right 40 and
        // bottom 0.
        int i = this.basePaddingTop + getBitmapHeigh();
        int i2 = this.basePaddingLeft + (getBitmapWidth() / 2);
        int i3 = this.basePaddingRight + (getBitmapWidth() / 2);
        int i4 = this.basePaddingBottom;
        this.settingPadding = true;
        setPadding(i2, i, i3, i4);
        this.settingPadding = false;
    }

    private void initPaint() {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The size set next is in pixels.
        this.textPaint = new Paint(1);
        this.textPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setColor(getResources().getColor(R.color.vod_text_color));
    }

    private int getBitmapHeigh() {
        return (int) Math.ceil((double) this.bitmapHeight);
    }

    private int getBitmapWidth() {
        return (int) Math.ceil((double) this.bitmapWidth);
    }

    private float getTextHei() {
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // The height from the font's top to its descent, rounded up, plus 2 px.
        return ((float) Math.ceil((double) (fontMetrics.descent - fontMetrics.top))) + 2.0f;
    }

    public int getImagepaddingleft() {
        return this.imagePaddingLeft;
    }

    public int getImagepaddingtop() {
        return this.imagePaddingTop;
    }

    public int getTextpaddingleft() {
        return this.textPaddingLeft;
    }

    public int getTextpaddingtop() {
        return this.textPaddingTop;
    }

    public int getTextsize() {
        return this.textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception, including a zero max or a missing bitmap, is printed and swallowed, so
        // drawing goes on without the bubble.
        synchronized (this) {
            try {
                super.onDraw(canvas);
                if (this.textVisible) {
                    // Progress is read on a 0..10000 scale of the duration
                    this.timeText = formatTime((long) ((((float) getProgress()) / 10000.0f) * (((float) this.durationMs) / 1000.0f)));
                    this.textWidth = this.textPaint.measureText(this.timeText);
                    Rect bounds = getProgressDrawable().getBounds();
                    // Uses integer math: track width 1000, progress 2500 and max 10000 give 250.
                    // The left padding holds half the bitmap width, so the bitmap sits centered
                    // over the thumb.
                    float bitmapLeft = bounds.width() * getProgress() / getMax() + this.imagePaddingLeft + this.basePaddingLeft;
                    float height = this.imagePaddingTop + this.basePaddingTop;
                    // Centers the text horizontally inside the bitmap, before the text padding is
                    // added.
                    float textLeft = bounds.width() * getProgress() / getMax() + this.bitmapWidth / 2.0f
                            - this.textWidth / 2.0f + this.textPaddingLeft + this.basePaddingLeft;
                    // The baseline lands near the bitmap's vertical middle. The draw calls shift
                    // the bitmap up 5 px and the text up 8 px.
                    float textHei = (((float) this.textPaddingTop) + height) + (this.bitmapHeight / 2.0f) + (getTextHei() / 4.0f);
                    canvas.drawBitmap(this.thumbBitmap, bitmapLeft, height - 5.0f, this.textPaint);
                    canvas.drawText(this.timeText, textLeft, textHei - 8.0f, this.textPaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                this.keyRepeatCountdown--;
                // Each third key-down sets the increment to multiplier × keyStep, then raises the
                // multiplier. With keyStep 20 the steps go 40, 60, and so on. A keyStep of 0 never
                // changes the increment.
                if (this.keyRepeatCountdown <= 0) {
                    if (this.keyStepMultiplier <= this.maxKeyStepLevel && this.keyStep != 0) {
                        // Set before super.onKeyDown, so the current press already uses the new
                        // step.
                        setKeyProgressIncrement(this.keyStepMultiplier * this.keyStep);
                        this.keyStepMultiplier++;
                    }
                    this.keyRepeatCountdown = 3;
                    break;
                }
                break;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        switch (i) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Releasing either arrow returns to single-step seeking. Acceleration restarts
                // from the beginning on the next hold.
                this.keyRepeatCountdown = 3;
                this.keyStepMultiplier = 2;
                setKeyProgressIncrement(this.keyStep);
                break;
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    public void setBitmap(int i) {
        this.thumbBitmap = BitmapFactory.decodeResource(this.resources, i);
        if (this.thumbBitmap != null) {
            this.bitmapWidth = (float) this.thumbBitmap.getWidth();
            this.bitmapHeight = (float) this.thumbBitmap.getHeight();
        } else {
            this.bitmapWidth = 80.0f;
            this.bitmapHeight = 28.0f;
        }
        // Padding is recomputed so the space reserved around the track matches the new bitmap
        // size.
        updatePadding();
    }

    public void setDuration(int i) {
        int i2;
        if (i > 0) {
            this.durationMs = i;
        } else {
            this.durationMs = 1;
        }
        // The tiers use the raw argument. Longer media allow a higher acceleration cap and use
        // smaller divisors of max.
        if (i >= 3600000) {
            this.maxKeyStepLevel = 30;
            i2 = 500;
        } else if (i >= 1800000) {
            this.maxKeyStepLevel = 20;
            i2 = 500;
        } else if (i >= 600000) {
            this.maxKeyStepLevel = 10;
            i2 = 100;
        } else {
            this.maxKeyStepLevel = 3;
            i2 = 50;
        }
        // For example, max 10000 gives 20 for one hour or more, and 200 under ten minutes. Call
        // this after setMax, which overwrites keyStep with max / 500.
        this.keyStep = getMax() / i2;
    }

    /**
     * The first argument is the top offset and the second is the left.
     */
    public void setImagePadding(int i, int i2) {
        this.imagePaddingLeft = i2;
        this.imagePaddingTop = i;
    }

    @Override
    public void setMax(int i) {
        super.setMax(i);
        // For example, max 10000 gives a keyStep of 20. Any max under 500 gives 0, which turns
        // acceleration off.
        this.keyStep = i / 500;
    }

    public void setMyPadding(int i, int i2, int i3, int i4) {
        this.basePaddingTop = i2;
        this.basePaddingLeft = i;
        this.basePaddingRight = i3;
        this.basePaddingBottom = i4;
        this.settingPadding = true;
        // The stored base values plus room for the bitmap: half its width on each side and its
        // full height on top.
        setPadding(i + (getBitmapWidth() / 2), i2 + getBitmapHeigh(), i3 + (getBitmapWidth() / 2), i4);
        this.settingPadding = false;
    }

    @Override
    public void setPadding(int i, int i2, int i3, int i4) {
        // Calls from anywhere else are dropped, so external code cannot remove the bitmap's
        // reserved space.
        if (this.settingPadding) {
            super.setPadding(i, i2, i3, i4);
        }
    }

    public void setTextColor(int i) {
        this.textPaint.setColor(i);
    }

    public void setTextPadding(int i, int i2) {
        // The first argument is the top offset and the second is the left, as in setImagePadding.
        this.textPaddingLeft = i2;
        this.textPaddingTop = i;
    }

    public void setTextSize(int i) {
        this.textSize = i;
        this.textPaint.setTextSize((float) i);
    }

    public void setTextVisiable(boolean z) {
        // Takes effect on the next draw. This method does not trigger a redraw.
        this.textVisible = z;
    }
}
