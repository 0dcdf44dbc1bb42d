/*
 * ImageView that draws its content clipped to a circle. The circle comes either from the
 * drawable's bounds, mapped through padding and the image matrix (ROUND_DRAWABLE, the default), or
 * from the padded view area (ROUND_VIEW). Each onDraw fills the circle and optionally strokes a
 * border on the view canvas. It then renders the normal ImageView output into an offscreen bitmap
 * and composites it with SRC_IN over a circle drawn in a second bitmap, so only pixels inside the
 * circle reach the screen. When rounding is disabled, or there is no drawable in drawable mode, it
 * draws as a plain ImageView, and every setter redraws only when its value actually changes.
 */
package com.beldavik.brasiltv.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    private Paint maskPaint;// 用于截取的Paint
    private Paint clipPaint;// 用于截取的Paint
    private Paint fillPaint;// 用于内容内圆填充的Paint
    private Paint borderPaint;// 用于描边的Paint

    public enum RoundMode {
        /** 对视图进行裁剪 */
        ROUND_VIEW,
        /** 不裁剪视图,只对drawable进行裁剪 */
        ROUND_DRAWABLE
    }

    private RoundMode roundMode = RoundMode.ROUND_DRAWABLE;
    private int borderColor = Color.TRANSPARENT;
    private int borderWidth = 0;
    private int fillColor = Color.TRANSPARENT;
    private boolean roundDisabled;// 是否禁用圆型裁剪效果
    /**
     * Reused on every draw to avoid allocation. Filled from either the padded view area or the
     * drawable's bounds.
     */
    private Rect drawBounds = new Rect();
    /**
     * Radius and centre are recomputed on each onDraw from drawBounds.
     */
    private float radius = 0;
    private float centerX = 0;
    private float centerY = 0;

    public RoundImageView(Context context) {
        super(context);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        // 用于裁剪边缘的Paint
        clipPaint = new Paint();
        clipPaint.setAntiAlias(true);
        // 用于描边的Paint
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStrokeWidth(0);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 用于背景填充内圆的Paint
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.TRANSPARENT);
        fillPaint.setStyle(Paint.Style.FILL);
        // 用于裁剪视图外边框的Paint
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination already has alpha, so the content
        // survives only inside the drawn circle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    /**
     * Repeats ImageView's own drawable transform: clipping to padding when cropToPadding is set,
     * translating by padding, and applying the image matrix. This lines the circle computed from
     * drawable bounds up with where the drawable is actually drawn. In ROUND_VIEW mode nothing is
     * applied, since those bounds are already in view coordinates.
     */
    private void applyImageMatrix(Canvas canvas) {
        if (roundMode == RoundMode.ROUND_DRAWABLE) {
            // 定位图片坐标系
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && getCropToPadding()) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(), scrollX + getRight() - getLeft()
                        - getPaddingRight(), scrollY + getBottom() - getTop() - getPaddingBottom());
            }
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (getImageMatrix() != null) {
                // Concatenates a copy of the view's image matrix rather than the returned object
                // itself.
                canvas.concat(new Matrix(getImageMatrix()));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (roundDisabled) {
            super.onDraw(canvas);
            return;
        }

        // Without a drawable there are no bounds to round in drawable mode.
        if (getDrawable() == null && roundMode == RoundMode.ROUND_DRAWABLE) {
            super.onDraw(canvas);
            return;
        }

        if (roundMode == RoundMode.ROUND_VIEW) {
            drawBounds.left = getPaddingLeft();
            drawBounds.top = getPaddingTop();
            drawBounds.right = getWidth() - getPaddingRight();
            drawBounds.bottom = getHeight() - getPaddingBottom();
        } else if (roundMode == RoundMode.ROUND_DRAWABLE) {
            getDrawable().copyBounds(drawBounds);
        } else {
            // Only reachable if the enum gains a new mode, since setRoundMode rejects null.
            throw new RuntimeException("unknown round mode:" + roundMode);
        }

        // 计算新的圆型边界
        radius = Math.min(drawBounds.width(), drawBounds.height()) / 2.0F;
        centerX = drawBounds.left + drawBounds.width() / 2.0F;
        centerY = drawBounds.top + drawBounds.height() / 2.0F;

        // Saving and restoring confines the padding and matrix transform to the fill and border,
        // so the final bitmap is drawn at the untransformed origin.
        final int saveCount = canvas.getSaveCount();
        canvas.save();

        applyImageMatrix(canvas);

        // 对填充圆进行填充
        canvas.drawCircle(centerX, centerY, radius, fillPaint);

        // 对边框进行描边
        if (borderWidth > 0) { // 描边
            // The stroke is centred on the path, so shrinking the radius by half the width keeps
            // it inside the circle. Radius 50 with width 4 draws at 48, covering 46 to 50.
            canvas.drawCircle(centerX, centerY, radius - (float) borderWidth / 2, borderPaint);
        }

        canvas.restoreToCount(saveCount);

        // 创建内容的Bitmap
        final Bitmap src = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        // 用于绘制内容的Canvas
        final Canvas c = new Canvas(src);
        // 绘制内容到Bitmap
        super.onDraw(c);

        // 创建目标Bitmap
        final Bitmap dest = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_4444);
        // 创建dest的canvas
        final Canvas dest_canvas = new Canvas(dest);
        // The dest bitmap gets an opaque circle first, then the content drawn with SRC_IN, which
        // leaves everything outside the circle transparent. Both whole-view ARGB_4444 bitmaps are
        // created and recycled on every draw.
        final int count = dest_canvas.getSaveCount();

        dest_canvas.save();
        // The same transform as the fill circle is applied, so the clip circle lands in the same
        // place.
        applyImageMatrix(dest_canvas);

        // 绘制剪裁边到Bitmap
        dest_canvas.drawCircle(centerX, centerY, radius, clipPaint);

        // 恢复帧缓存
        dest_canvas.restoreToCount(count);

        // 绘制源内容到Bitmap
        dest_canvas.drawBitmap(src, 0, 0, maskPaint);
        // 回收源Bitmap
        src.recycle();
        // 绘制剪裁好的Bitmap到View的Canvas
        canvas.drawBitmap(dest, 0, 0, null);
        // 回收目标Bitmap
        dest.recycle();
    }

    /**
     * 设置圆型边框颜色
     */
    public void setBorderColor(int color) {
        // Each setter updates its paint and invalidates only when the value differs, so repeated
        // calls cost nothing.
        if (borderColor != color) {
            borderColor = color;
            borderPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * 设置圆型边框宽度
     */
    public void setBorderWidth(int width) {
        if (borderWidth != width) {
            borderWidth = width;
            borderPaint.setStrokeWidth(width);
            invalidate();
        }
    }

    /**
     * 设置圆型内圆的背景填充颜色
     */
    public void setFillColor(int color) {
        if (fillColor != color) {
            fillColor = color;
            fillPaint.setColor(color);
            invalidate();
        }
    }

    /**
     * 禁用圆型裁剪效果
     */
    public void setRoundDisable(boolean disable) {
        if (roundDisabled != disable) {
            roundDisabled = disable;
            invalidate();
        }
    }

    /**
     * 设置圆型裁剪模式
     */
    public void setRoundMode(RoundMode mode) {
        // A null mode is rejected up front, which keeps onDraw's mode checks limited to the two
        // enum values.
        if (mode == null) {
            throw new IllegalArgumentException("roundMode is null.");
        }
        if (roundMode != mode) {
            roundMode = mode;
            invalidate();
        }
    }
}
