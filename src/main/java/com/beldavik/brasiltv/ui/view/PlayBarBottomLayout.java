/*
 * Shows a bottom playback bar with the channel number, channel name, stream name, logo, network
 * speed, played and total time, and a seek bar on a 0–10000 scale. Seek bar progress changes go to
 * the BottomEventListener. D-pad left or right presses become rewind or fast-forward starts on key
 * down and a seek-finished report with the current progress on key up. Key seeking only works
 * after a positive total time has been set. While a key seek is in progress, keySeeking is set,
 * and the containing PlayBarLayout reads it to hold back its buffering hint.
 */
package com.beldavik.brasiltv.ui.view;

import app.ui.DebugLog;
import app.ui.EpgTimeUtils;
import app.ui.AppManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldavik.brasiltv.R;
import com.beldavik.brasiltv.TvApp;

public class PlayBarBottomLayout extends AutoHideLayout {

    BottomEventListener eventListener;
    boolean keySeeking = false;
    private TextView channelIndexText;
    private TextView channelNameText;
    private TextView netSpeedText;
    private ImageView liveLogo;
    private TextView streamingNameText;
    private TextView startTimeText;
    private TextView endTimeText;
    private NumberSeekBar seekBar;
    private boolean prepared = false;
    private boolean hasDuration;

    public PlayBarBottomLayout(Context context) {
        this(context, null);
    }

    public PlayBarBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initAutoHide(Context context) {
        // Auto-hide starts off. The containing PlayBarLayout switches it on or off for each
        // playback state through setAutoHide.
        setAutoHide(false);
        super.initAutoHide(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates into this view itself (attachToRoot true), so the returned root is this layout,
        // and every findViewById below searches its children.
        View rootView = inflater.inflate(R.layout.layout_play_bar_bottom, this, true);

        // init seek bar and time
        startTimeText = (TextView) rootView.findViewById(R.id.mStartTimeText);
        endTimeText = (TextView) rootView.findViewById(R.id.mEndTimeText);
        netSpeedText = (TextView) rootView.findViewById(R.id.tv_networkSpeed);

        streamingNameText = (TextView) rootView.findViewById(R.id.layout_playbar_bottom_tv_streaming_name);
        channelIndexText = (TextView) rootView.findViewById(R.id.mTextChannelIndex);
        channelNameText = (TextView) rootView.findViewById(R.id.mChannelName);
        liveLogo = (ImageView) rootView.findViewById(R.id.mLiveLogo);

        seekBar = (NumberSeekBar) rootView.findViewById(R.id.sb_progress);
        // A max of 10000 with a key increment of 50 means each D-pad step moves 0.5% of the bar,
        // so 200 steps cover the full range.
        seekBar.setMax(10000);
        seekBar.setKeyProgressIncrement(50);
        // The seek bar stays disabled until setIsPrepared(true) is called.
        seekBar.setEnabled(prepared);
        // Focus must sit on the seek bar so D-pad events reach SeekBarKeyListener. It is requested
        // again after setFocusable below.
        seekBar.requestFocus();
        seekBar.setTextSize(14);
        seekBar.setMyPadding(10, 9, 10, 10);
        seekBar.setImagePadding(0, 0);
        seekBar.setTextPadding(0, 0);
        seekBar.setTextVisiable(true);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so programmatic setProgress calls are forwarded as well
                // as key-driven changes.
                if (eventListener != null) {
                    eventListener.onProgressChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        seekBar.setOnKeyListener(new SeekBarKeyListener());
        seekBar.setFocusable(true);
        seekBar.requestFocus();
    }

    @Override
    protected final long getDefaultHideDelay() {
        // Five seconds, in milliseconds.
        return 5 * 1000;
    }

    @Override
    public final void cancelHideTimer() {
        super.cancelHideTimer();
    }

    public int getMax() {
        if (seekBar == null)
            return 0;
        return seekBar.getMax();
    }

    public NumberSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Any value of zero or below shows a zero clock. Positive values are formatted by
     * EpgTimeUtils.formatDuration.
     */
    public void setHasPlayedTime(long duration) {
        if (startTimeText != null) {
            if (duration <= 0)
                startTimeText.setText("00:00:00");
            else {
                String hasPlayedTime = EpgTimeUtils.formatDuration(duration);
                startTimeText.setText(hasPlayedTime);
            }
        }
    }

    /**
     * Keeps the flag and the seek bar's enabled state in step. PlayBarLayout clears it on
     * preparing and sets it on prepared.
     */
    public void setIsPrepared(boolean prepared) {
        this.prepared = prepared;
        setSeekBarEnabled(prepared);
    }

    public void setNetSpeed(String speed) {
        // An empty speed string is ignored, so the last shown speed stays on screen.
        if (netSpeedText != null && !TextUtils.isEmpty(speed))
            netSpeedText.setText(speed);
    }

    public void setOnEventListener(BottomEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setProgress(int progress) {
        // Negative progress is clamped to 0. Values above the max are left to SeekBar, which
        // clamps to its own range.
        if (progress < 0)
            progress = 0;
        if (seekBar != null)
            seekBar.setProgress(progress);
    }

    public void setSeekBarEnabled(boolean enabled) {
        if (seekBar != null)
            seekBar.setEnabled(enabled);
    }

    /**
     * An empty stream name or channel name keeps the previous text, while the index is always
     * rewritten.
     */
    public void setStreamingName(int index, String channelName, String streamingName, String logo) {
        if (streamingNameText != null && !TextUtils.isEmpty(streamingName)) {
            streamingNameText.setText(streamingName);
        }
        if (channelNameText != null && !TextUtils.isEmpty(channelName))
            channelNameText.setText(channelName);
        if (channelIndexText != null)
            channelIndexText.setText(String.valueOf(index));

        if (!TextUtils.isEmpty(logo) && liveLogo != null) {
            String replace1 = logo.replace(TvApp.getDeviceTag(), "");
            String replace2 = replace1.replace(TvApp.getDeviceTag2(), "");
            String replaceLast = replace2.replaceAll(" ", "_");
            String logoUrl = "http://" + TvApp.getLogoServer() + replaceLast + ".png";
            AppManager.getInstance();
            AppManager.displayImage(logoUrl, liveLogo, true);
        }
    }

    /**
     * Also sets hasDuration, which gates key seeking. A duration of zero or below shows a zero
     * clock and does not pass anything to seekBar.setDuration, so the seek bar keeps its earlier
     * duration.
     */
    public void setTotalTime(int duration) {
        if (endTimeText != null) {
            if (duration <= 0) {
                hasDuration = false;
                endTimeText.setText("00:00:00");
            } else {
                hasDuration = true;
                String totalTime = EpgTimeUtils.formatDuration(duration);
                endTimeText.setText(totalTime);
                if (seekBar != null)
                    seekBar.setDuration(duration);
            }
        }
    }

    public interface BottomEventListener {
        void onSeekFinished(int progress);

        void onFastForwardStart();

        void onRewindStart();

        void onProgressChanged(int progress);
    }

    /**
     * Handles only left and right. Returning false lets SeekBar's own key handling move the
     * progress by the 50-step increment.
     */
    final class SeekBarKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    DebugLog.log();
                    // With no known duration the key is consumed by returning true, so the seek
                    // bar does not move and the listener hears nothing.
                    if (!hasDuration) {
                        return true;
                    }
                    keySeeking = false; // 结束
                    // By key up, SeekBar's default handling has already moved the progress, so
                    // this value is where the seek ended.
                    int progress = ((SeekBar) v).getProgress();
                    if (eventListener != null)
                        eventListener.onSeekFinished(progress);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    DebugLog.log();
                    if (!hasDuration) {
                        return true;
                    }
                    // A held key repeats ACTION_DOWN, so the start callbacks fire on every repeat,
                    // not once per press.
                    keySeeking = true; // 开始
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && eventListener != null) {
                        eventListener.onFastForwardStart();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && eventListener != null) {
                        eventListener.onRewindStart();
                    }
                }
            }
            return false;
        }
    }
}
