/*
 * Makes a SeekBar whose D-pad step grows while left or right is held. Every third left/right key
 * down raises the step to a rising factor times the base step, up to a cap, and key up restores
 * the base. setMax sets the base to a 500th of the range. setDuration picks the cap and divisor
 * from the media length in milliseconds and reads getMax(), so it has to be called after setMax.
 */
package com.beldavik.brasiltv.ui.view;

import app.ui.AnimModes;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * 这是一个Seekbar，如果按住左右键快进快退，进度条的速度会越来越快。
 *
 */
public class AccelerationSeekBar extends SeekBar {

    // 进度条的名字
    private String seekBarLabel = "SeekBar";
    // 每次增加的进度，正比。（setMax、setDuration后自动设置）
    private int progressIncrement = 1;
    // 最快增加几倍，设置此Seekbar的时长后,会自动计算此最快加成。
    private int accelerationLimit = 10;
    // 增加加成计数，当KeyDown的次数达到这个设置时，进行一次加成。
    private int keyPressCountdown = 3;
    // 加成计数器，当计数器过大时，不进行加成
    private int accelerationStep = 2;

    public AccelerationSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 进度条对应的时长
    private int duration = 1;

    public AccelerationSeekBar(Context context) {
        this(context, null);
    }

    public AccelerationSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focusd, int direction, Rect previousRect) {
        AnimModes.init();
        super.onFocusChanged(focusd, direction, previousRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AnimModes.init();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Auto-repeat key downs during a hold also count, so the step grows every third
            // repeat.
            keyPressCountdown--;
            if (keyPressCountdown <= 0) {
                if (accelerationStep <= accelerationLimit) {
                    if (progressIncrement != 0) {
                        // Example: base 20 and cap 30 give steps 40, 60, 80 and so on up to 600. A
                        // base of 0 skips this.
                        setKeyProgressIncrement(accelerationStep * progressIncrement);
                        accelerationStep++;
                    }
                }
                keyPressCountdown = 3;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        AnimModes.init();
        if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Releasing either key resets the counter, the factor and the step, so each new hold
            // starts from the base step.
            keyPressCountdown = 3;
            accelerationStep = 2;
            setKeyProgressIncrement(progressIncrement);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * 设置能显示的时长
     *
     * @param duration 传递参数进度条能显示的最大时长
     */
    public void setDuration(int duration) {

        // Zero or negative input stores 1, but the branches test the argument, so it takes the
        // under-600000 branch.
        if (duration > 0) {
            this.duration = duration;
        } else {
            this.duration = 1;
        }

        // 设置每次加成的变量
        if (duration >= 3600000) {
            accelerationLimit = 30;
            progressIncrement = getMax() / 500;
        } else if (duration < 1800000 && duration >= 600000) {
            accelerationLimit = 10;
            progressIncrement = getMax() / 600;
        } else if (duration < 600000) {
            accelerationLimit = 5;
            progressIncrement = getMax() / 700;
        } else {
            accelerationLimit = 20;
            progressIncrement = getMax() / 500;
        }
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
        // Integer division, so a range under 500 gives base 0, which also disables acceleration. A
        // later setMax overwrites the base that setDuration chose.
        this.progressIncrement = max / 500;
        setKeyProgressIncrement(progressIncrement);
    }

    @Override
    public void setProgress(int progress) {
        synchronized (this) {
            AnimModes.init();
            super.setProgress(progress);
        }
    }

}
