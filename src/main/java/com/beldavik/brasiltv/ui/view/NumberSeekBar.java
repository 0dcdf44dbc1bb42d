/*
 * Makes a SeekBar that draws a bitmap label showing the playback time above its thumb. It
 * accelerates D-pad seeking with the same scheme as AccelerationSeekBar but with its own duration
 * bands. Construction decodes the bitmap, sets up the paint and reserves room for the label
 * through padding. setPadding is gated, so only the class's own padding methods change padding.
 */
package com.beldavik.brasiltv.ui.view;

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

import com.beldavik.brasiltv.R;

import java.util.Locale;

public class NumberSeekBar extends SeekBar {

	private int keyPressCountdown = 3;

	private int accelerationStep = 2;

	private int progressIncrement = 1;

	private int duration = 1;

	private int accelerationLimit = 10;

	private int textSize = 9;

	/**
	 * 添加资源文件素材
	 */
	private Bitmap focusBitmap;

	/**
	 * bitmap 图片的左、上边距
	 */
	private int imagePaddingLeft, imagePaddingTop;

	private int paddingLeft, paddingRight, paddingTop, paddingBottom;

	/**
	 * 文字的左、上边距
	 */
	private int textPaddingLeft, textPaddingTop;

	private Paint textPaint; // 画笔

	private boolean allowPadding = true;

	private float bitmapWidth;

	private float bitmapHeight;

	// 资源文件
	private Resources resources;

	public NumberSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	public NumberSeekBar(Context context) {
		super(context);
		init();
	}

	public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// resources must be set first, because loadFocusBitmap decodes from it.
		resources = getResources();

		loadFocusBitmap();
		initPaint();
		updatePadding();
	}

	private void loadFocusBitmap() {
		focusBitmap = BitmapFactory.decodeResource(resources, R.mipmap.bg_seekbar_number_focus);
		if (focusBitmap != null) {
			bitmapWidth = focusBitmap.getWidth();
			bitmapHeight = focusBitmap.getHeight();
		} else {
			// The fallback 80x28 size still reserves label room when decoding returns null, but
			// focusBitmap itself stays null.
			bitmapWidth = 80;
			bitmapHeight = 28;
		}
	}

	private void updatePadding() {
		allowPadding = true;
		// Reserves the full bitmap height above the track and half its width on each side, so a
		// label centred on the thumb fits at either end. Example: an 80x28 bitmap with no extra
		// padding gives (40, 28, 40, 0).
		setPadding(getBitmapWidth() / 2 + paddingLeft, getBitmapHeigh() + paddingTop, getBitmapWidth() / 2 + paddingRight,
		           paddingBottom);
		allowPadding = false;

	}

	// 初始化画笔
	private void initPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.DEFAULT);
		textPaint.setTextSize(textSize);
		textPaint.setColor(getResources().getColor(R.color.vod_text_color));
	}

	// 获取图片高度
	private int getBitmapHeigh() {
		return (int) Math.ceil(bitmapHeight);
	}

	// 获取图片宽度
	private int getBitmapWidth() {
		return (int) Math.ceil(bitmapWidth);
	}

	// 获取文字高度
	private float getTextHei() {
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// Measures from the glyph top to the descent, rounds up, and adds 2 pixels.
		return (float) Math.ceil(fm.descent - fm.top) + 2;
	}

	public int getImagepaddingleft() {
		return imagePaddingLeft;
	}

	public int getImagepaddingtop() {
		return imagePaddingTop;
	}

	public int getTextpaddingleft() {
		return textPaddingLeft;
	}

	public int getTextpaddingtop() {
		return textPaddingTop;
	}

	public int getTextsize() {
		return textSize;
	}

	// 是否显示时间，默认不显示
	private boolean showTime = false;

	// 时间文本
	private String timeText;

	private float textWidth;

	@Override
	protected void onDraw(Canvas canvas) {
		synchronized (this) {
			try {
				super.onDraw(canvas);

				if (showTime) {
					// Progress is read as a fraction of 10000 whatever getMax() is, then
					// multiplied by the duration in seconds. Example: progress 5000 and duration
					// 7200000 give 3600 s, shown as 01:00:00.
					int totaltime = (int) (long) (((float) getProgress() / 10000f) * ((float) duration / 1000));
					int totalmin = totaltime / 60;
					timeText = String.format(Locale.US, "%02d:%02d:%02d", totalmin / 60, totalmin % 60, totaltime % 60);
					textWidth = textPaint.measureText(timeText);
					// Placement uses the progress fraction of the track width in integer
					// arithmetic, so a max of 0 throws and the catch skips the label. The track
					// starts half a bitmap width right of the bitmap's left edge, so the bitmap's
					// centre sits over the thumb. The text is centred in the bitmap.
					Rect bounds = getProgressDrawable().getBounds();
					// 当前位置等于 进度值除以最大值乘以宽度
					float cx = (float) (bounds.width() * getProgress() / getMax()) + imagePaddingLeft + paddingLeft;
					// 已知当前传入 图片的上边距
					float cy = (float) imagePaddingTop + paddingTop;
					// 文字左边距，百分比 进度条宽度，乘以当前值除以最大值，在加上图片的一半，减去文字的一半，加上文字偏右的左边距
					float textleft = (float) (bounds.width() * getProgress() / getMax()) + (float) (bitmapWidth / 2)
							- (float) (textWidth / 2) + (float) textPaddingLeft + paddingLeft;
					// 文字的顶部 0+上边 边距+自身的一半 加上文字的上边距
					float texttop = (float) paddingTop + (float) imagePaddingTop + (float) (bitmapHeight / 2) + getTextHei() / 4
							+ (float) textPaddingTop;

					// 画图片，就是页面上显示的图片
					canvas.drawBitmap(focusBitmap, cx, cy - 5, textPaint);
					canvas.drawText(timeText, textleft, texttop - 8, textPaint);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				// Every third left/right key down, repeats included, sets the step to a factor
				// times the base step. The factor grows from 2 to accelerationLimit.
				keyPressCountdown--;
				if (keyPressCountdown <= 0) {
					if (accelerationStep <= accelerationLimit && progressIncrement != 0) {
						setKeyProgressIncrement(accelerationStep * progressIncrement);
						accelerationStep++;
					}
					keyPressCountdown = 3;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				keyPressCountdown = 3;
				accelerationStep = 2;
				setKeyProgressIncrement(progressIncrement);
				break;
			default:
				break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setBitmap(int resId) {
		focusBitmap = BitmapFactory.decodeResource(resources, resId);
		if (focusBitmap != null) {
			bitmapWidth = focusBitmap.getWidth();
			bitmapHeight = focusBitmap.getHeight();
		} else {
			bitmapWidth = 80;
			bitmapHeight = 28;
		}
		updatePadding();
	}

	public void setDuration(int duration) {

		if (duration > 0) {
			this.duration = duration;
		} else {
			this.duration = 1;
		}

		// Under 10 minutes uses cap 3 and max/50. Example: max 10000 gives 200, rising to 400 and
		// then 600. 30 to 60 minutes falls through to the final branch. A later setMax overwrites
		// this base.
		if (duration >= 3600000) {
			accelerationLimit = 30;
			progressIncrement = getMax() / 500;
		} else if (duration < 1800000 && duration >= 600000) {
			accelerationLimit = 10;
			progressIncrement = getMax() / 100;
		} else if (duration < 600000) {
			accelerationLimit = 3;
			progressIncrement = getMax() / 50;
		} else {
			accelerationLimit = 20;
			progressIncrement = getMax() / 500;
		}
	}

	public void setImagePadding(int top, int left) {
		imagePaddingLeft = left;
		imagePaddingTop = top;

	}

	@Override
	public void setMax(int max) {
		super.setMax(max);
		// The SeekBar's key step is not updated here. The new base takes effect at the next
		// left/right key up or acceleration step.
		this.progressIncrement = max / 500;
	}

	/*
	 * 设置图片上下左右的边距
	 */
	public void setMyPadding(int left, int top, int right, int bottom) {
		paddingTop = top;
		paddingLeft = left;
		paddingRight = right;
		paddingBottom = bottom;
		allowPadding = true;
		// The extra padding is added to the reserved label space and is also reused in onDraw as
		// the label's offset.
		setPadding(getBitmapWidth() / 2 + left, getBitmapHeigh() + top, getBitmapWidth() / 2 + right,
				       bottom);
		allowPadding = false;
	}

	/**
	 * 屏蔽掉setpadding，仅在内部设置边距时生效
	 */
	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding requests outside the allowPadding window opened by updatePadding and
		// setMyPadding are ignored.
		if (allowPadding) {
			super.setPadding(left, top, right, bottom);
		}
	}

	public void setTextColor(int textColor) {
		textPaint.setColor(textColor);
	}

	public void setTextPadding(int top, int left) {
		textPaddingLeft = left;
		textPaddingTop = top;
	}

	public void setTextSize(int size) {
		textSize = size;
		textPaint.setTextSize(textSize);
	}

	public void setTextVisiable(boolean show) {
		showTime = show;
	}

}
