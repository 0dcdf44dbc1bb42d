/*
 * Draws a circular progress indicator: a full ring in a background color, then an arc or pie wedge
 * in a progress color whose sweep is the fraction progress/max of 360 degrees. The constructor
 * reads ring width, max and style from layout attributes, while both colors come from fixed color
 * resources. setProgress clamps its value to max and schedules a redraw. The synchronized
 * accessors guard max and progress with the object's monitor. The other setters only store values,
 * which onDraw picks up on its next pass.
 */
package com.beldavik.brasiltv.ui.view;

import app.ui.ViewUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beldavik.brasiltv.R;

public class RoundProgressBar extends View {
    private int cricleColor;
    private int cricleProgressColor;
    private float roundWidth;
    private int max;
    private int progress;
    /**
     * Selects the drawing mode in onDraw: 0 draws an open arc along the ring, 1 draws a filled
     * wedge from the centre, and any other value draws only the background ring.
     */
    private int style;
    private Paint paint = new Paint();

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        cricleColor = getResources().getColor(R.color.pbbg);
        cricleProgressColor = getResources().getColor(R.color.pb2);
        // Attributes absent from the layout fall back to the defaults given here: a ViewUtil size
        // for roundWidth, 15 for max and style 0.
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, ViewUtil.getSizePx(context));
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 15);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
        // Recycled only after the last read, since the TypedArray may not be used once it is
        // returned.
        mTypedArray.recycle();

    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The same centre value is used for both x and y, so the ring is laid out from the view's
        // width alone.
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // Subtracting half the stroke keeps the stroke inside the view: width 100 and roundWidth
        // 10 give centre 50 and radius 45, so the stroke spans 40 to 50 from the centre.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setColor(cricleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 绘制空心圆 或 空心矩形
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(cricleProgressColor); // 设置进度的颜色

        RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

        switch (style) {
            case 0:
                paint.setStyle(Paint.Style.STROKE);
                // Start angle 0 is the three o'clock position and the sweep runs clockwise.
                // Integer math gives 360 * 5 / 15 = 120 degrees for progress 5 of 15, and the max
                // == 0 test avoids a division by zero.
                canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // With useCenter true the arc is closed to the centre as a wedge, and a zero
                // progress draws nothing.
                if (progress != 0)
                    canvas.drawArc(oval, 0, max == 0 ? 0 : 360 * progress / max, true, paint);  //根据进度画圆弧
                break;
        }

    }


    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    /**
     * Zero is allowed, and onDraw then draws no sweep. Changing max does not itself request a
     * redraw.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so with max 15 a call with 20 stores 15. postInvalidate
        // lets the redraw be requested from a non-UI thread.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }


    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
