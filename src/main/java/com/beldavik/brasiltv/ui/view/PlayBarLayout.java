/*
 * Playback overlay that hosts a PlayBarBottomLayout, a central icon and a hint text, and switches
 * their visibility and text from an int state passed to setState. The codes named in the file are
 * 0 preparing, 4 prepared, 1 buffering, -1 error, -2 bad error, -3 JNI open failed, 6 rewind and 7
 * forward. Codes 2, 3 and 5 change the icon, hint and auto-hide as their cases show. Bottom-bar
 * events are relayed to a PlayBarEventListener, and key rewind or forward first switches the state
 * to 6 or 7. The constructor registers a broadcast receiver that pushes network speed text to the
 * bottom bar at most once every two seconds.
 */
package com.beldavik.brasiltv.ui.view;

import app.ui.DebugLog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ze.player.netSpeed.FloatService;

import com.beldavik.brasiltv.R;

public class PlayBarLayout extends RelativeLayout {

    private View rootView;
    private ImageView pauseIcon;
    private TextView hintText;
    /**
     * Cast from the inflated layout, so the layout_playbar_bottom view must be a
     * PlayBarBottomLayout.
     */
    public PlayBarBottomLayout bottomLayout;
    /**
     * Text shown in state -3. When it is empty, the hint is hidden in that state instead.
     */
    private String jniErrorString = "";
    /**
     * Starts at 0, but setState is not called from the constructor, so the views keep their
     * inflated look until the first setState call.
     */
    private int state = 0;
    /**
     * Read only when state 0 is applied, where it picks the next-programme text over the plain
     * loading text.
     */
    private boolean loadingNext = false;
    private PlayBarEventListener eventListener;
    private boolean playing = false;
    private boolean buffering = false;

    public PlayBarLayout(Context context) {
        this(context, null);
    }

    public PlayBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_play_bar, this, true);
        pauseIcon = (ImageView) rootView.findViewById(R.id.layout_playbar_pause_iv);
        bottomLayout = (PlayBarBottomLayout) rootView.findViewById(R.id.layout_playbar_bottom);
        hintText = (TextView) rootView.findViewById(R.id.layout_playbar_hint_tv);

        // Field initializers run before the constructor body, so bottomListener and
        // netSpeedReceiver are already set here.
        bottomLayout.setOnEventListener(bottomListener);

        getContext().registerReceiver(netSpeedReceiver, new IntentFilter(FloatService.ACTION_NET_CHANGED));

    }

    /**
     * True from a D-pad left or right key down until its key up, and only while the bottom bar has
     * a positive total time.
     */
    public final boolean isSeeking() {
        return bottomLayout != null && bottomLayout.keySeeking;
    }

    /**
     * 获取播放器底部栏容器
     */
    public PlayBarBottomLayout getBottomLayout() {
        return bottomLayout;
    }

    public NumberSeekBar getSeekBar() {
        if (bottomLayout == null)
            return null;
        return bottomLayout.getSeekBar();
    }

    public int getSeekBarMax() {
        if (bottomLayout == null)
            return 0;
        return bottomLayout.getMax();
    }

    public int getState() {
        return this.state;
    }

    public void setHasPlayedTime(long duration) {
        if (bottomLayout != null) {
            bottomLayout.setHasPlayedTime(duration);
        }
    }

    public void setJniErrorString(String jniErrorString) {
        this.jniErrorString = jniErrorString;
        // If the JNI error is currently on screen, applying state -3 again refreshes the hint with
        // the new text.
        if (state == -3) // 正在显示JNI错误提示
            setState(-3);
    }

    public void setLoadingNext(boolean isLoadNext) {
        // Takes effect only the next time state 0 is applied.
        this.loadingNext = isLoadNext;
    }

    public void setOnEventListener(PlayBarEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setProgress(int progress) {
        if (bottomLayout != null)
            bottomLayout.setProgress(progress);
    }

    public void setState(int state) {
        // The state is stored before the switch, so getState reports the new code even when the
        // buffering case returns early.
        this.state = state;
        switch (state) {
            case 5:
                // Shows the hint with whatever text it already holds, hides the icon and keeps the
                // bottom bar from hiding.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                pauseIcon.setVisibility(GONE);
                bottomLayout.setAutoHide(false);
                break;

            case 2:
                playing = true;
                pauseIcon.setImageResource(R.mipmap.ic_pause_new);
                pauseIcon.setVisibility(VISIBLE);
                hintText.setVisibility(GONE);
                bottomLayout.setAutoHide(true);
                break;

            case 1: // buffering
                // The buffering flag is recorded even during a key seek. The early return leaves
                // the views untouched, so the rewind or forward icon stays up and no buffering
                // hint appears.
                buffering = true;

                // 快进快退时先别显示buffering
                if (bottomLayout.keySeeking)
                    return;
                // Setting auto-hide on lets the bottom bar hide itself while the buffering hint
                // stays visible.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                String buffering = getContext().getResources().getString(R.string.buffering);
                hintText.setText(buffering);
                bottomLayout.setAutoHide(true);
                pauseIcon.setVisibility(GONE);
                break;

            case 3:
                this.buffering = false;
                playing = false;
                pauseIcon.clearAnimation();
                hintText.setVisibility(GONE);
                pauseIcon.setVisibility(GONE);
                bottomLayout.setAutoHide(true);
                DebugLog.log();
                new StringBuilder("isAutoHide=").append(bottomLayout.isAutoHide());
                DebugLog.log();
                break;

            case 0: // preparing
                // Preparing resets the bottom bar to zero times and zero progress and disables
                // seeking. Because setTotalTime(0) clears the bottom bar's duration flag, D-pad
                // seeking is swallowed until a positive total time arrives.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                String loadingHintString;

                if (loadingNext)
                    loadingHintString = getContext().getResources().getString(R.string.next_epg);
                else
                    loadingHintString = getContext().getResources().getString(R.string.loading);
                hintText.setText(loadingHintString);

                pauseIcon.setVisibility(GONE);

                bottomLayout.setAutoHide(false);
                bottomLayout.setVisibility(VISIBLE);
                bottomLayout.setHasPlayedTime(0);
                bottomLayout.setTotalTime(0);
                bottomLayout.setProgress(0);
                bottomLayout.setIsPrepared(false);
                new StringBuilder("isAutoHide=").append(bottomLayout.isAutoHide());
                DebugLog.log();
                break;

            case 4: // prepared
                // Enables the seek bar and keeps the bar pinned. The hint stays visible with the
                // text left by the preparing state.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                bottomLayout.setAutoHide(false);
                bottomLayout.setVisibility(VISIBLE);
                pauseIcon.setVisibility(GONE);
                bottomLayout.setIsPrepared(true);
                new StringBuilder("isAutoHide=").append(bottomLayout.isAutoHide());
                DebugLog.log();
                break;

            case -1: // error
                // Both error states show a fixed message and pin the bottom bar by turning
                // auto-hide off.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                hintText.setText(getContext().getResources().getString(R.string.loading_error));
                pauseIcon.setVisibility(GONE);
                bottomLayout.setAutoHide(false);
                break;
            case -2: // bad error
                if (hintText.getVisibility() != VISIBLE) {
                    hintText.setVisibility(VISIBLE);
                }
                hintText.setText(getContext().getResources().getString(R.string.loading_bad_error));
                pauseIcon.setVisibility(GONE);
                bottomLayout.setAutoHide(false);
                break;
            case -3: // JNI open failed
                // Uses the text stored by setJniErrorString. An empty string hides the hint rather
                // than showing a blank one.
                if (!TextUtils.isEmpty(jniErrorString)) {
                    if (hintText.getVisibility() != VISIBLE)
                        hintText.setVisibility(VISIBLE);
                    hintText.setText(jniErrorString);
                } else
                    hintText.setVisibility(GONE);
                pauseIcon.setVisibility(GONE);
                bottomLayout.setAutoHide(false);
                break;
            case 6:// 快退
                // Shows the rewind icon, hides the hint and pins the bar visible. It stays pinned
                // until a state that turns auto-hide on, such as 1, 2 or 3, is applied.
                pauseIcon.setImageResource(R.mipmap.ic_backward_new);
                if (pauseIcon.getVisibility() != VISIBLE)
                    pauseIcon.setVisibility(VISIBLE);
                if (hintText.getVisibility() == VISIBLE) {
                    hintText.setVisibility(GONE);
                }
                bottomLayout.setAutoHide(false);
                bottomLayout.setVisibility(VISIBLE);
                break;
            case 7:// 快进
                pauseIcon.setImageResource(R.mipmap.ic_forward_new);
                if (pauseIcon.getVisibility() != VISIBLE)
                    pauseIcon.setVisibility(VISIBLE);
                if (hintText.getVisibility() == VISIBLE) {
                    hintText.setVisibility(GONE);
                }
                bottomLayout.setAutoHide(false);
                bottomLayout.setVisibility(VISIBLE);
                break;
            default:
                // Unknown codes show the loading error text but leave the bottom bar's auto-hide
                // setting unchanged.
                if (hintText.getVisibility() != VISIBLE)
                    hintText.setVisibility(VISIBLE);
                hintText.setText(getContext().getResources().getString(R.string.loading_error));
                pauseIcon.setVisibility(GONE);
                break;
        }
    }

    public void setTotalTime(int duration) {
        if (bottomLayout != null)
            bottomLayout.setTotalTime(duration);
    }

    public void setmPlaybackStreamingName(int index, String channelName, String streamingName, String logo) {
        if (bottomLayout != null)
            bottomLayout.setStreamingName(index, channelName, streamingName, logo);
    }

    public interface PlayBarEventListener {

        void onSeekFinished(int progress);

        void onRewindStart();

        void onProgressChanged(int progress);

    }

    /**
     * Adapts bottom-bar callbacks to this view's listener. Every relay checks for a null listener,
     * so events before setOnEventListener are dropped.
     */
    private PlayBarBottomLayout.BottomEventListener bottomListener = new PlayBarBottomLayout.BottomEventListener() {
        @Override
        public void onSeekFinished(int progress) {
            if (eventListener != null)
                eventListener.onSeekFinished(progress);
        }

        @Override
        public void onFastForwardStart() {
            // Switches to the forward look (state 7) before the listener is told.
            setState(7);
            if (eventListener != null)
                eventListener.onRewindStart();
        }

        @Override
        public void onRewindStart() {
            setState(6);
            if (eventListener != null)
                eventListener.onRewindStart();
        }

        @Override
        public void onProgressChanged(int progress) {
            if (eventListener != null)
                eventListener.onProgressChanged(progress);
        }
    };

    /**
     * Uptime in milliseconds of the last accepted speed update. Starting at 0 lets the first
     * broadcast through once uptime reaches two seconds.
     */
    private long lastNetSpeedUpdateTime = 0;
    public BroadcastReceiver netSpeedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(FloatService.ACTION_NET_CHANGED)) {
                String netChanged = intent.getStringExtra(FloatService.KEY_NET_CHANGED);
                // Throttles to one update per 2000 ms. With a last update at 1000 ms uptime, a
                // broadcast at 2500 (1500 later) is dropped and one at 3000 is shown. Empty extras
                // are skipped without resetting the timer.
                if (!TextUtils.isEmpty(netChanged) && bottomLayout != null
                        && SystemClock.uptimeMillis() - lastNetSpeedUpdateTime >= 2000) {
                    bottomLayout.setNetSpeed(netChanged);
                    lastNetSpeedUpdateTime = SystemClock.uptimeMillis();
                }
            }
        }
    };

}
