/*
 * The bottom play bar of a video-on-demand player. It inflates its layout in the hide-timer setup
 * hook, then shows elapsed and total time, network speed, a title and a NumberSeekBar, and can
 * swap the seek area for an episode picker. Seek bar changes, D-pad left/right presses and episode
 * picks are each forwarded to the one OnEventListener the host sets. setVodPlayModel stores the
 * program data that hasMultipleStreams and setVodStreamingName read, together with playType, to
 * decide whether the episode hint and picker appear and how the title is built.
 */
package com.beldavik.vod.views;

import app.ui.DebugLog;
import app.ui.R;
import app.ui.ScreenUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.Bean.ProgrameStreamBeanP;

public class VodPlayBarBottomLayout extends AutoHideLayout {
    /**
     * Returned by getDefaultHideDelay, so the bar uses a 5000 ms delay whenever the parent's hide
     * timer runs.
     */
    private static final long DEFAULT_HIDE_DELAY = 5000;
    private RelativeLayout channelBar;
    private TextView playTimeText;
    private TextView totalTimeText;
    private TextView netSpeedText;
    private ImageView playTypeIcon;
    private TextView streamingNameText;
    private LinearLayout selectHintLayout;
    private LinearLayout seekBarLayout;
    private NumberSeekBar seekBar;
    /**
     * A value of 1 makes hasMultipleStreams return false and makes the title show only the program
     * name, whatever the stream count.
     */
    private int playType = 0;
    OnEventListener eventListener;
    EpisodesView episodesView;
    private ProgrameObjectBeanP programData;

    /**
     * True from a D-pad left/right key down until the matching key up, as set by
     * SeekBarKeyListener.
     */
    public boolean isSeeking = false;
    /**
     * Holds the last value given to setIsPrepared; the seek bar reads it once at setup, where it
     * is still false, so seeking stays disabled until setIsPrepared(true).
     */
    private boolean isPrepared = false;

    public VodPlayBarBottomLayout(Context context) {
        this(context, null);
    }

    public VodPlayBarBottomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodPlayBarBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the whole view tree here, after switching auto-hide off and before the parent timer
     * setup runs.
     */
    @Override
    protected final void initHideTimer(Context context) {
        setAutoHide(false);
        super.initHideTimer(context);

        // The layout is attached to this view, so the later findViewById calls on either this or
        // the returned view reach the same children.
        View playBarLayout = LayoutInflater.from(context).inflate(R.layout.layout_vod_play_bar_bottom, this, true);

        this.channelBar = playBarLayout.findViewById(R.id.relative_channelbar);
        // 播放时间
        this.playTimeText = playBarLayout.findViewById(R.id.layout_playbar_bottom_tv_play_playtime);
        // 播放总时间
        this.totalTimeText = playBarLayout.findViewById(R.id.layout_playbar_bottom_tv_play_totaltime);
        // 网速
        this.netSpeedText = findViewById(R.id.layout_playbar_bottom_tv_net_speed);
        // 播放模式图标
        this.playTypeIcon = (ImageView) findViewById(R.id.iv_play_type);
        // 节目名字
        this.streamingNameText = playBarLayout.findViewById(R.id.layout_playbar_bottom_tv_streaming_name);
        // seekbar
        this.seekBarLayout = playBarLayout.findViewById(R.id.layout_playbar_bottom_seekbar);
        this.seekBar = playBarLayout.findViewById(R.id.seekbar);
        this.postImage = playBarLayout.findViewById(R.id.program_image);
        this.selectHintLayout = playBarLayout.findViewById(R.id.layout_playbar_bottom_select_hint);
        this.episodesView = playBarLayout.findViewById(R.id.mEpisodesView);
        // A maximum of 10000 with a key step of 50 means each D-pad step moves the thumb 0.5% of
        // the bar, for example from 5000 to 5050.
        seekBar.setMax(10 * 1000);
        seekBar.setKeyProgressIncrement(50);
        seekBar.setEnabled(isPrepared);
        seekBar.requestFocus();
        seekBar.setTextSize(ScreenUtils.dpToPx(getContext(), 11.0F));
        seekBar.setMyPadding(10, 12, 10, 12);
        seekBar.setImagePadding(0, 0);
        seekBar.setTextPadding(0, 0);
        seekBar.setTextVisiable(true);
        // Sets the starting state: seek area shown, picker hidden, and the episode hint hidden
        // while no program data is loaded.
        setEpisodesViewGone();
        episodesView.setOnItemClickListener(new EpisodesView.OnItemClickListener() {
            @Override
            public void onPartClicked(View v, int part) {
                episodesView.setClickPartData(v, part);
            }

            @Override
            public void onEpisodeSelected(int playIndex) {
                // Picking the episode that is already playing is ignored, so the listener is not
                // told to restart it.
                if (VodPlayBarBottomLayout.this.playIndex == playIndex) {// 同1集不作处理
                    return;
                }
                // The title is rebuilt from the new index, and then playIndex and the picker
                // highlight are updated before the host is notified.
                setVodStreamingName(playIndex);
                VodPlayBarBottomLayout.this.playIndex = playIndex;
                episodesView.setPlayIndex(playIndex);
                if (eventListener != null) eventListener.onEpisodeSelected(playIndex);
            }
        });

        SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                if (eventListener != null) eventListener.onSeekStopTracking(arg0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (eventListener != null) eventListener.onSeekStart();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eventListener != null) eventListener.onProgressChanged(progress);
            }
        };
        seekBar.setOnSeekBarChangeListener(mSeekListener);

        // The key listener returns false, so the SeekBar still moves its own progress on each key,
        // and that in turn fires onProgressChanged.
        seekBar.setOnKeyListener(new SeekBarKeyListener());
        seekBar.setFocusable(true);
        seekBar.requestFocus();
    }

    @Override
    protected final long getDefaultHideDelay() {
        return DEFAULT_HIDE_DELAY;
    }

    @Override
    public final void cancelHideTimer() {
        super.cancelHideTimer();
    }

    /**
     * Returns 0 while the seek bar is not yet found.
     */
    public int getMax() {
        return seekBar == null ? 0 : seekBar.getMax();
    }

    public ImageView getPostImage() {
        return postImage;
    }

    public String getProgramTitle() {
        return streamingNameText.getText().toString();
    }

    public NumberSeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Also reports true when the seek area is hidden, even if the picker itself is not visible.
     */
    public final boolean isEpisodesVisible() {
        return (episodesView.getVisibility() == View.VISIBLE || seekBarLayout.getVisibility() != View.VISIBLE);
    }

    /**
     * Returns to the seek view and clears the picker's remembered part view. The hint is shown
     * only when several episodes can be chosen, and the hide countdown restarts.
     */
    public void setEpisodesViewGone() {
        seekBarLayout.setVisibility(View.VISIBLE);
        episodesView.setVisibility(View.GONE);
        channelBar.setVisibility(View.VISIBLE);
        episodesView.focusedPartView = null;
        int hintVisibility = hasMultipleStreams() ? View.VISIBLE : View.GONE;
        selectHintLayout.setVisibility(hintVisibility);
        resetHideTimer();
    }

    /**
     * Keeps this bar's index, the picker highlight and the title in step without notifying the
     * listener, for changes that come from the host.
     */
    public void setEpisodesViewPlayIndex(int playIndex) {
        this.playIndex = playIndex;
        episodesView.setPlayIndex(playIndex);
        setVodStreamingName(playIndex);
    }

    /**
     * Has no effect for single-stream programs or when playType is 1, so the picker never opens
     * without a choice to make.
     */
    public void setEpisodesViewVisible() {
        if (hasMultipleStreams()) {
            episodesView.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.GONE);
            selectHintLayout.setVisibility(View.GONE);
            channelBar.setVisibility(View.GONE);
            // Focus is requested 200 ms after the list is shown. It tries the remembered number
            // view first, then the playing episode when its group is shown, then the first child.
            episodesView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean focusResult = false;
                    // Focus goes to the number list first, so the list holds focus even if no item
                    // can take it.
                    episodesView.detailsNumRv.requestFocus();
                    if (episodesView.focusedNumView != null) {
                        focusResult = episodesView.focusedNumView.requestFocus();
                    } else {
                        // The playing episode's view is found by its position in its page, only when
                        // its group is shown and the view is laid out. Otherwise focus falls back to child 0.
                        View partView = episodesView.playIndex / episodesView.pageSize == episodesView.selectedGroup
                                ? episodesView.detailsNumRv.getLayoutManager().findViewByPosition(episodesView.playIndex % episodesView.pageSize) : null;
                        if (partView != null) {
                            focusResult = partView.requestFocus();
                        }
                    }
                    // Falls back to the first child when the chosen view refused focus or was not
                    // found.
                    if (!focusResult) {
                        View firstChildOfNum = episodesView.detailsNumRv.getChildAt(0);
                        if (firstChildOfNum != null) {
                            firstChildOfNum.requestFocus();
                        }
                    }
                    // Highlights the group tab that matches the page shown in the number list.
                    episodesView.partNameAdapter.setSelectedPosition(episodesView.selectedGroup);
                }
            }, 200);
            resetHideTimer();
        }
    }

    /**
     * Zero or negative times show all zeros instead of being formatted.
     */
    public void setHasPlayedTime(long time) {
        if (playTimeText != null) {
            if (time > 0) {
                playTimeText.setText(NumberSeekBar.formatTime(time));
            } else {
                playTimeText.setText("00:00:00");
            }
        }
    }

    /**
     * Also enables or disables the seek bar to match.
     */
    public void setIsPrepared(boolean isPreared) {
        this.isPrepared = isPreared;
        setSeekBarEnabled(isPreared);
    }

    /**
     * A null or empty speed leaves the previous text showing.
     */
    public void setNetSpeed(String netSpeed) {
        if (netSpeedText != null) {
            if (!TextUtils.isEmpty(netSpeed)) {
                netSpeedText.setText(netSpeed);
            }
        }
    }

    public void setOnEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Re-evaluates the episode hint, because playType 1 hides it whatever the stream count.
     */
    public void setPlayType(int playType) {
        this.playType = playType;
        int hintVisibility = hasMultipleStreams() ? View.VISIBLE : View.GONE;
        selectHintLayout.setVisibility(hintVisibility);
    }

    public void setPlayTypeIcon(int drawableId) {
        playTypeIcon.setImageResource(drawableId);
    }

    public void setProgress(int time) {
        if (seekBar != null) {
            seekBar.setProgress(time);
        }
    }

    public void setSeekBarEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setEnabled(enabled);
        }
    }

    /**
     * 设置流名称
     *
     * @param streamingName 流名称
     */
    public void setStreamingName(String streamingName) {
        if (streamingNameText != null) {
            if (!TextUtils.isEmpty(streamingName)) {
                streamingNameText.setText(streamingName);
            }
        }
    }

    /**
     * A positive total updates both the label and the seek bar duration. Zero or less only resets
     * the label, and the seek bar keeps its last duration.
     */
    public void setTotalTime(int totalTime) {
        if (totalTimeText != null) {
            if (totalTime > 0) {
                totalTimeText.setText(NumberSeekBar.formatTime(totalTime));
                if (seekBar != null)
                    seekBar.setDuration(totalTime);
            } else {
                totalTimeText.setText("00:00:00");
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Each time the bar is hidden, the seek bar's text is switched back to visible.
        if (visibility != View.VISIBLE) seekBar.setTextVisiable(true);
    }

    int playIndex = 0;// 播放时剧集
    private ImageView postImage;

    /**
     * 传入请求回来的节目列表信息和正在播放的 index
     */
    public void setVodPlayModel(ProgrameObjectBeanP data, int playIndex) {
        new StringBuilder("setVodPlayModel: data = ").append(data);
        DebugLog.log();

        this.programData = data;
        this.playIndex = playIndex;
        // With null data the picker keeps its previous episodes, but programData becomes null, so
        // the hint below is hidden. The title is not refreshed here.
        if (data != null) {
            episodesView.setDatas(data.getStream(), true);
            episodesView.setPlayIndex(playIndex);
        }
        int hintVisibility = hasMultipleStreams() ? View.VISIBLE : View.GONE;
        selectHintLayout.setVisibility(hintVisibility);
    }

    /**
     * 设置剧名
     */
    final void setVodStreamingName(int index) {
        // A program named "Show" whose chosen stream is "Ep 2" gives "Show   Ep 2", with three
        // spaces between the two names.
        String streamingName = "";
        if (programData != null && programData.getStream() != null) {
            // 播放类型为 1 或只有一集时只显示节目名
            if (playType == 1 || programData.getStream().size() == 1) streamingName = programData.getName();
            else
                // 多集时带上集名
                streamingName = programData.getName() + "   " + ((ProgrameStreamBeanP) programData.getStream().get(index)).getStreamName();
        }

        // Guards against the program name being null, so the text view never receives null.
        if (streamingName == null) {
            streamingName = "";
        }

        streamingNameText.setText(streamingName);
    }

    /**
     * 是否有多集可选
     */
    private boolean hasMultipleStreams() {
        // playType 1 overrides the stream list, so any number of streams counts as a single
        // choice.
        if (playType == 1) {
            return false;
        } else {
            return (programData != null && programData.getStream() != null && programData.getStream().size() > 1);
        }
    }

    /**
     * 快进快退
     */
    final class SeekBarKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only left and right are handled; every other key passes through untouched.
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Key up ends the seek and reports the progress the SeekBar has reached after its
                // own key handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    DebugLog.log();
                    isSeeking = false;
                    seekBar.setTextVisiable(true);
                    if (eventListener != null) eventListener.onSeekEnd(((SeekBar) v).getProgress());
                } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    DebugLog.log();
                    isSeeking = true;
                    seekBar.setTextVisiable(true);
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (eventListener != null) eventListener.onFastForward();
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if (eventListener != null) eventListener.onRewind();
                    }
                }
            }
            // Never consumes the event, which lets the SeekBar apply its key step as well.
            return false;
        }
    }

    /**
     * 接口
     */
    public interface OnEventListener {
        void onSeekStart();

        void onSeekStopTracking(SeekBar seekBar);

        void onSeekEnd(int progress);

        void onFastForward();

        void onRewind();

        void onProgressChanged(int progress);

        void onEpisodeSelected(int index);
    }
}
