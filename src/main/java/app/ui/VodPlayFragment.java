/*
 * Plays an on-demand program's episodes on a SurfaceView through KBPlayer. It adds a play bar, a
 * full-screen settings menu, popups for aspect ratio and audio track, a feedback dialog and a
 * resume dialog. initViews reads the program, server list and start index from the arguments,
 * builds the popups and the player, then calls selectEpisode, which checks the saved record, may
 * show the resume dialog and builds the stream URL. Player events arrive on playerHandler as
 * message codes that drive the play-bar state, progress, the audio-track list, advance to the next
 * episode and server rotation on error. Progress is stored per program through AlbumRepository on
 * pause, on episode switch and on completion, and the static isFullScreen flag is shared by all
 * instances.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.ze.player.netSpeed.FloatService;
import cn.ze.player.player.KBPlayer;

import com.beldavik.vod.Bean.ProgrameObjectBeanP;
import com.beldavik.vod.db.Album;
import com.beldavik.vod.views.VodPlayBarLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public final class VodPlayFragment extends BaseFragment3
{
    private final String tag = getClass().getSimpleName();
    /**
     * Copied into new Album records by saveProgress.
     */
    private String category = "";
    public boolean isPaused = false;
    // 进度条相关变量
    int durationMs = 0;// 正式播放时点播视频长度
    /**
     * Index into program.getStream() of the episode now playing. switchEpisode and the completion
     * handler move it, and saveProgress stores it as the record number.
     */
    public int currentIndex = 0;// 当前播放的视频index
    /**
     * Static, so every instance of the fragment sees the same value; setFullScreen and
     * setSubtitleStyle both write it.
     */
    public static boolean isFullScreen;
    public KBPlayer player;
    Context context2;
    // 音频轨道相关
    private ArrayList<ITrackInfo> audioTracks = new ArrayList<>();// 可选的音频轨道list
    /**
     * Maps each audio track to its position in the player's full getTrackInfo() array, which is
     * what selectTrack expects; the popup list holds only audio tracks, so its positions differ.
     * It is cleared and refilled on each ready event.
     */
    private HashMap<ITrackInfo, Integer> trackIndexMap = new HashMap();

    // 控件变量
    private TextView subtitleText;// 字幕文件
    SeekBar smallSeekBar;// 非全屏情况下时的进度条
    public VodPlayBarLayout playBarLayout;// 进度条
    public LinearLayout menuSettingLayout;// 全屏情况下的功能设置小布局
    private LinearLayout subtitleLayout, audioLayout, selectionLayout, videoSizeLayout, feedbackLayout;

    // 弹窗相关
    private SingleSelectPopup singleSelectPopup;
    private SubtitlePopupWindow subtitlePopup;
    private OptionPopup ratioPopup;
    FeedbackDialog2 feedbackDialog;
    private ContinuePlayDialog continueDialog;// 记录弹层
    private Button continueButton;
    public SurfaceView surfaceView;// 播放器布局

    private String programName;// 节目名称
    private String currentPlayCode;// 当前播放节目的PlayCode
    /**
     * Counts server switches; retryCount % serverIps.size() picks the server. For example, with 3
     * addresses and retryCount 4, the address at index 1 is used.
     */
    private int retryCount;// 播放 url 序号
    /**
     * Errors counted for this fragment; from the third one on, each error is also reported to
     * StatsReporter.
     */
    private int errorCount;// 播放出错次数
    /**
     * When true, saveProgress stores nothing.
     */
    private boolean isAdult;// 本片是否是 18 岁以上
    /**
     * When positive, the ready handler seeks here after its other seeks.
     */
    private int rePlayPosition;// 自动恢复的播放记录(msec)

    /**
     * Set by onRewind and consumed by onSeekBarTouched, which seeks once and clears it.
     */
    private boolean isSeeking;// 标记是否执行了快进，来进行拖动seekbar时的播放状态
    private ProgrameObjectBeanP program;// 当前播放的视频
    private List<String> serverIps;// 可播放的url
    /**
     * Saved record for this program found by playEpisode; the resume dialog and the auto-dismiss
     * timer read its time.
     */
    private Album recordedAlbum;// 有恢复记录的视频集
    /**
     * Position the ready handler seeks to when no error recovery applies; 0 means start at the
     * beginning.
     */
    private int recordedPositionMs;// 开始播放的时间(msec)
    private AutoDismissTimer autoDismissTimer;
    private AlbumRepository albumRepository;

    /**
     * The page that holds the player: told when the last episode in the play order finishes, and
     * asked to leave full screen (BACK in full screen).
     */
    public interface PlayerCallback
    {
        void onPlaybackComplete();

        void exitFullScreen();
    }

    /**
     * Set by the hosting page and checked for null before use.
     */
    public PlayerCallback playerCallback;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_vod_play;
    }

    /**
     * Updates the shared flag and the play bar. Through setSubtitleStyle it also sets the subtitle
     * text, seek-bar focus and, when entering full screen, the saved aspect ratio.
     */
    public void setFullScreen(boolean isFullScreen)
    {
        VodPlayFragment.isFullScreen = isFullScreen;
        if (playBarLayout != null)
        {
            playBarLayout.setFullScreenFlag(isFullScreen);
        }
        setSubtitleStyle(isFullScreen);
    }

    @Override
    protected void initViews()
    {
        // Popups, dialogs and text styles below all use context2, so it must be set first.
        context2 = getContext();

        // 播放用的 SurfaceView
        surfaceView = (SurfaceView) findView(R.id.activity_play_sv);
        // 字幕文件
        subtitleText = (TextView) findView(R.id.mSubtitleText);
        // 进度条
        playBarLayout = (VodPlayBarLayout) findView(R.id.activity_play_control_panel);
        menuSettingLayout = (LinearLayout) findView(R.id.mMenuSettingLayout);
        subtitleLayout = (LinearLayout) findView(R.id.mSubtitleLayout);
        audioLayout = (LinearLayout) findView(R.id.mAudioLayout);
        videoSizeLayout = (LinearLayout) findView(R.id.mVideoSizeLayout);
        selectionLayout = (LinearLayout) findView(R.id.mSelectionLayout);
        feedbackLayout = (LinearLayout) findView(R.id.mFeedbackLayout);
        // 非全屏情况显示的信息栏进度条
        smallSeekBar = (SeekBar) findView(R.id.mSmallSeekBar);
        albumRepository = new AlbumRepository();

        // The listeners are instance fields built when the fragment is constructed, so they
        // already exist here even though they are declared further down.
        playBarLayout.setOnEventListener(playBarListener);
        subtitleLayout.setOnClickListener(clickListener);
        audioLayout.setOnClickListener(clickListener);
        videoSizeLayout.setOnClickListener(clickListener);
        selectionLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        subtitleLayout.setOnFocusChangeListener(focusListener);
        audioLayout.setOnFocusChangeListener(focusListener);
        videoSizeLayout.setOnFocusChangeListener(focusListener);
        selectionLayout.setOnFocusChangeListener(focusListener);
        feedbackLayout.setOnFocusChangeListener(focusListener);
        // 全屏
        menuSettingLayout.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);

        // 隐藏字幕布局，音轨布局视系统版本显示
        subtitleLayout.setVisibility(View.GONE);
        // Audio-track choice starts hidden below JELLY_BEAN_MR2; the ready handler later shows or
        // hides it by the tracks found.
        final int defaultVisibility = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.GONE : View.VISIBLE;
        audioLayout.setVisibility(defaultVisibility);

        // Called with false before the player is created below. Only the full-screen branch of
        // setSubtitleStyle touches player, so passing true here would dereference a null player.
        // This call also sets the shared flag to false.
        setSubtitleStyle(false);

        // The server list read here is used without a null check in loadStream and saveProgress,
        // so callers must supply a non-empty list; an empty one makes retryCount % size divide by
        // zero.
        Bundle bundle = getArguments();
        category = bundle.getString("extra_vod_category");
        serverIps = bundle.getStringArrayList("extra_play_ip");
        program = (ProgrameObjectBeanP) bundle.getSerializable("extra_vod_program");
        currentIndex = bundle.getInt("extra_video_play_index", 0);
        isAdult = bundle.getBoolean("extra_is_adult", false);

        // The ratio popup lists the entries of play_setting_playratio; a chosen position is saved
        // as vod_play_ratio and mapped by toRatio.
        ratioPopup = new OptionPopup(
                context2,
                ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_subtitle_pop, null));
        ratioPopup.items = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.play_setting_playratio)));
        new StringBuilder("setVideoSizeData size = ").append(ratioPopup.items.size());
        DebugLog.log();
        ratioPopup.adapter.items = ratioPopup.items;
        ratioPopup.adapter.notifyDataSetChanged();
        ratioPopup.listener = ratioListener;

        // This popup lists audio tracks for audioTrackListener. It starts with the empty list and
        // is refilled when the player reports ready.
        subtitlePopup = new SubtitlePopupWindow(
                context2,
                ((LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_subtitle_pop, null));
        subtitlePopup.setSubtitleData(audioTracks);
        subtitlePopup.subtitleSelectListener = audioTrackListener;

        // Player events are posted to playerHandler; the player must exist before selectEpisode
        // starts playback on it.
        player = new KBPlayer(context2, surfaceView, playerHandler, 2, KBPlayer.KBPlayerType.VOD);
        // The episode menu entry shows only when the program has more than one stream.
        if (program != null && program.getStream() != null && program.getStream().size() > 1)
        {
            selectionLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            selectionLayout.setVisibility(View.GONE);
        }
        if (isFullScreen)
        {
            player.ratio = toRatio(PrefsUtil.getInt("vod_play_ratio", 3));
        }
        playBarLayout.setBarDatas(program, currentIndex);
        playBarLayout.setPlayTypeIcon(R.mipmap.play_type_default);

        // 设置节目海报
        if (program != null && !TextUtils.isEmpty(program.getImageurl()) && playBarLayout.getPostImageView() != null)
        {
            AppManager.displayImage(ApiUrls.getHttpBaseUrl() + program.getImageurl(), playBarLayout.getPostImageView(), false);
        }

        // Starts the episode named in the arguments, index 0 by default.
        selectEpisode(currentIndex);

        // 全屏情况下显示 info 信息
        findView(R.id.info_menu_img).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleMenu();
            }
        });

        findView(R.id.info_menu_txt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleMenu();
            }
        });

        // Acts only in full screen, when the play bar is in none of the listed states and a media
        // player exists. A first tap shows the bottom bar and focuses its seek bar. A later tap,
        // while the bar or the episode list is up, restarts the hide timer and flips between
        // playing and paused.
        surfaceView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isFullScreen && playBarLayout.getState() != 7
                        && playBarLayout.getState() != 6
                        && playBarLayout.getState() != 4
                        && playBarLayout.getState() != 0
                        && playBarLayout.getState() != -1
                        && playBarLayout.getState() != -2
                        && playBarLayout.getState() != -3
                        && player != null
                        && player.mediaPlayer != null)
                {
                    if (playBarLayout.getBottomLayout().getVisibility() != View.VISIBLE
                            && !playBarLayout.getBottomLayout().isEpisodesVisible())
                    {
                        playBarLayout.toggleBottomLayout();
                        focusSeekBar();
                    }
                    else
                    {
                        playBarLayout.getBottomLayout().resetHideTimer();
                        // pausePlayback calls start and resumePlayback calls pause, so a paused or
                        // stopped player is started and a playing one is paused.
                        if (isPaused || !player.mediaPlayer.isPlaying())
                        {
                            pausePlayback();
                        }
                        else
                        {
                            resumePlayback();
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing for the current index. Progress is saved before stop() so the old episode's
     * position, still read from the media player, goes under the old currentIndex; currentIndex is
     * then moved and the new episode loaded.
     */
    public void switchEpisode(int index)
    {
        if (currentIndex != index)
        {
            saveProgress();
            player.stop();
            playBarLayout.setState(0);
            currentIndex = index;
            selectEpisode(index);
            playBarLayout.getBottomLayout().setEpisodesViewGone();
        }
    }

    /**
     * Calls player.start(), clears isPaused and, through showBufferingState, sets play-bar state
     * 3. The surface tap and onSkip use it to restart a paused player.
     */
    public void pausePlayback()
    {
        if (player != null && player.mediaPlayer != null)
        {
            player.start();
            isPaused = false;
            showBufferingState();
            DebugLog.log();
        }
    }

    /**
     * Calls player.pause(), sets isPaused and sets play-bar state 2.
     */
    public void resumePlayback()
    {
        if (player != null && player.mediaPlayer != null)
        {
            player.pause();
            isPaused = true;
            playBarLayout.setState(2);
            DebugLog.log();
        }
    }

    /**
     * Closes the bottom bar, the episode list first, then toggles the settings menu. The menu
     * opens only in full screen and takes focus so the remote can reach its items.
     */
    public void toggleMenu()
    {
        if (playBarLayout.getBottomLayout().getVisibility() == View.VISIBLE)
        {
            if (playBarLayout.getBottomLayout().isEpisodesVisible())
            {
                playBarLayout.getBottomLayout().setEpisodesViewGone();
            }
            playBarLayout.getBottomLayout().setVisibility(View.GONE);
        }

        if (menuSettingLayout.getVisibility() != View.VISIBLE && isFullScreen)
        {
            menuSettingLayout.setVisibility(View.VISIBLE);
            menuSettingLayout.requestFocus();
        }
        else
        {
            menuSettingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the seek bar its focused thumb and progress images, then requests focus.
     */
    public void focusSeekBar()
    {
        if (playBarLayout.getSeekBar() != null)
        {
            playBarLayout.getSeekBar().setBitmap(R.mipmap.bg_seekbar_number_focus);
            playBarLayout.getSeekBar().setProgressDrawable(getResources().getDrawable(R.drawable.drawable_play_bar_seek_bar_focus));
            playBarLayout.getSeekBar().requestFocus();
        }
    }

    /**
     * Receives play-bar events; the bars use a 0–10000 progress scale, converted to ms with
     * durationMs.
     */
    final class PlayBarListener implements VodPlayBarLayout.PlayBarEventListener
    {
        @Override
        public void onProgressChanged(int progress)
        {
            if (player != null && player.mediaPlayer != null)
            {
                // Example: durationMs 120000 and progress 5000 give 5000 × 12 = 60000 ms.
                int time = Math.abs((int) (progress * ((double) durationMs / 10000)));
                DebugLog.log();
                if (time >= 0)
                {
                    player.seekTo(time);
                }
            }
        }

        @Override
        public void onRewind()
        {
            // Only marks the drag; the seek happens in onSeekBarTouched.
            isSeeking = true;
        }

        @Override
        public void onFastForward()
        {
            // Closes the settings menu so the seek bar can take focus.
            if (menuSettingLayout.getVisibility() == View.VISIBLE)
            {
                menuSettingLayout.setVisibility(View.GONE);
            }

            focusSeekBar();
        }

        @Override
        public void onEpisodeSelected(int progress)
        {
            // While the bar is dragged, only the shown played time follows the thumb and no seek
            // is made. Example: durationMs 600000 and progress 2500 give 150000 ms, shown as 150
            // s.
            if (durationMs > 0 && playBarLayout.eventListener.isSeeking && progress >= 0)
            {
                final int positionMs = (int) (progress * ((double) durationMs / 10000));
                playBarLayout.setHasPlayedTime((long) positionMs / 1000);
            }
        }

        @Override
        public void onPlayTypeSelected(int playType)
        {
            // The value passed is used as an episode index.
            switchEpisode(playType);
        }

        @Override
        public void onSeekBarTouched(SeekBar seekBar)
        {
            // Seeks once per drag that onRewind marked, using the same scale as onProgressChanged.
            if (player != null && isSeeking)
            {
                player.seekTo(Math.abs((int) (seekBar.getProgress() * ((double) durationMs / 10000))));
                isSeeking = false;
            }
        }

        @Override
        public void onSkip()
        {
            // If paused, pausePlayback starts playback again.
            if (isPaused)
            {
                pausePlayback();
            }
        }
    }

    // 全屏情况下显示弹窗点击事件
    final class ClickHandler implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Each popup is shown above its menu item and centred on it: x = item width/2 − popup
            // width/2, y = −(item height + popup height). Example: a 200×60 item and a 300×400
            // popup give x −50 and y −460.
            if (v.getId() == R.id.mSubtitleLayout)
            {
                if (singleSelectPopup != null)
                {
                    singleSelectPopup.showAsDropDown(subtitleLayout,
                            subtitleLayout.getWidth() / 2 - singleSelectPopup.getWidth() / 2,
                            -subtitleLayout.getHeight() - singleSelectPopup.getHeight());
                }
            }
            else if (v.getId() == R.id.mAudioLayout)
            {
                if (subtitlePopup != null)
                {
                    // The track popup opens only while playing, with at least one audio track and
                    // a play-bar state other than 4; otherwise a waiting toast is shown.
                    if (player != null && player.mediaPlayer != null && audioTracks != null && audioTracks.size() > 0 &&
                            player.mediaPlayer.isPlaying() && playBarLayout.getState() != 4)
                    {
                        subtitlePopup.showAsDropDown(
                                audioLayout,
                                audioLayout.getWidth() / 2 - subtitlePopup.getWidth() / 2,
                                -audioLayout.getHeight() - subtitlePopup.getHeight());
                    }
                    else
                    {
                        AppHelper.showToast(getActivity(), getActivity().getResources().getString(R.string.audio_waitting));
                    }
                }
            }
            else if (v.getId() == R.id.mVideoSizeLayout)
            {
                // The saved ratio, 3 by default, is marked in the list only when it is a valid
                // position among the popup items.
                int checkedPosition = PrefsUtil.getInt("vod_play_ratio", 3);
                if (ratioPopup != null)
                {
                    if (checkedPosition >= 0 && checkedPosition < ratioPopup.items.size())
                    {
                        ratioPopup.selectedIndex = checkedPosition;
                        ratioPopup.adapter.setSelectedPosition(checkedPosition);
                    }
                    ratioPopup.showAsDropDown(videoSizeLayout,
                            videoSizeLayout.getWidth() / 2 - ratioPopup.getWidth() / 2,
                            -videoSizeLayout.getHeight() - ratioPopup.getHeight());
                }
            }
            else if (v.getId() == R.id.mSelectionLayout)
            {
                // Closes the settings menu first. If the bottom bar is hidden it is toggled open,
                // and if it is still hidden nothing more is done. If the episode list is already
                // up, it is hidden and the layout listener's onFastForward is called instead.
                // Otherwise the episode list is shown.
                menuSettingLayout.setVisibility(View.GONE);

                // 此处显示选集信息
                VodPlayBarLayout layout = playBarLayout;
                if (layout.eventListener != null)
                {
                    if (layout.eventListener.getVisibility() != View.VISIBLE)
                    {
                        layout.toggleBottomLayout();
                        if (layout.eventListener.getVisibility() != View.VISIBLE)
                        {
                            return;
                        }
                    }
                    else if (layout.eventListener.isEpisodesVisible())
                    {
                        layout.eventListener.setEpisodesViewGone();
                        layout.listener.onFastForward();
                        return;
                    }
                    layout.eventListener.setEpisodesViewVisible();
                }
            }
            else if (v.getId() == R.id.mFeedbackLayout)
            {
                // Toggles the feedback dialog. isFeedbackShowing returns true once the fragment is
                // detached, and dismissFeedback then does nothing, so a detached fragment neither
                // builds nor shows a dialog.
                if (isFeedbackShowing())
                {
                    dismissFeedback();
                }
                else
                {
                    if (!isDetached())
                    {
                        // A new dialog is built for each opening; dismissFeedback drops it.
                        feedbackDialog = new FeedbackDialog2(context2, R.layout.feedback_dialog_vod);
                        feedbackDialog.setCanceledOnTouchOutside(true);
                        feedbackDialog.setCancelable(true);
                        if (feedbackDialog != null)
                        {
                            feedbackDialog.show();
                        }
                    }
                }
            }
        }
    }

    final class FocusHighlighter implements View.OnFocusChangeListener
    {
        @Override
        public void onFocusChange(View v, boolean hasFocus)
        { // 根据是否获得焦点设置选中状态
            // Mirrors focus into the selected state, so the item's selected look follows remote
            // navigation.
            v.setSelected(hasFocus);
        }
    }

    final class RatioSelectListener implements OptionPopup.OptionSelectListener
    {
        @Override
        public void onSelected(int position)
        {
            // The choice is stored first, so the next full-screen entry and the ratio popup use
            // it; the layout is then redone with the new ratio.
            PrefsUtil.putInt("vod_play_ratio", position);
            if (player != null)
            {
                player.ratio = toRatio(position);
                player.updateLayoutSize(false);
            }
        }
    }

    final class AudioTrackSelectListener implements SubtitlePopupWindow.SubtitleSelectListener
    {
        @Override
        public void onSubtitleSelected(int position)
        {
            // position indexes audioTracks, and trackIndexMap turns it into the index in the
            // player's full track list. Example: tracks [video, audio, audio] give audioTracks
            // positions 0 and 1, mapped to 1 and 2.
            if (player != null && player.mediaPlayer != null && position >= 0 && position < audioTracks.size())
            {
                String language = audioTracks.get(position).getLanguage();
                int trackIndex = trackIndexMap.get(audioTracks.get(position));
                String s = tag;
                new StringBuilder("onAudioTrackItemClick trackIndex: ").append(trackIndex).append(",language: ").append(language);
                DebugLog.log();
                if (trackIndex == -1)
                {
                    return;
                }
                try
                {
                    // selectTrack is reached only when the media player converts to an
                    // IjkMediaPlayer; any exception is printed and not rethrown.
                    IjkMediaPlayer ijkMediaPlayer = PlayerUtils.toIjkMediaPlayer(player.mediaPlayer);
                    if (ijkMediaPlayer != null)
                    {
                        ijkMediaPlayer.selectTrack(trackIndex);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    DebugLog.log();
                }
            }
        }
    }

    // 将播放显示比例转换为KBPLAY相应比例
    private static KBPlayer.KBPlayerRatio toRatio(int position)
    {
        // Maps a ratio-list position to a player ratio: 0 → 4:3, 1 → 16:9, 2 → player default, 3
        // and any other value → original. The stored default of 3 therefore gives the original
        // ratio.
        KBPlayer.KBPlayerRatio uiRatio = KBPlayer.KBPlayerRatio.KBPLAYER_ORIGINAL;
        if (position == 0)
        {
            uiRatio = KBPlayer.KBPlayerRatio.KBPLAYER_4_3;
        }
        else if (position == 1)
        {
            uiRatio = KBPlayer.KBPlayerRatio.KBPLAYER_16_9;
        }
        else if (position == 2)
        {
            uiRatio = KBPlayer.KBPlayerRatio.KBPLAYER_DEFAULT;
        }
        else if (position == 3)
        {
            uiRatio = KBPlayer.KBPlayerRatio.KBPLAYER_ORIGINAL;
        }
        return uiRatio;
    }

    /**
     * Loads the episode and marks it in the episode list. Used for the first episode, for switches
     * and for advance on completion.
     */
    private void selectEpisode(int positon)
    {
        playEpisode(positon);
        playBarLayout.setEpisodesViewPlayIndex(positon);
    }

    /**
     * Returns the episode's play code, or null when there is no program or stream list, the index
     * is past the list's end, or the code is empty.
     */
    private String getPlayCode2(int positon)
    {
        if (program != null && program.getStream() != null && program.getStream().size() > positon)
        {
            if (!TextUtils.isEmpty(program.getStream().get(positon).getPlayCode()))
            {
                return program.getStream().get(positon).getPlayCode();
            }
        }
        return null;
    }

    /**
     * Plays nothing when getPlayCode2 returns null. A saved record is offered only when it is for
     * this same index and has a positive time. The stream is loaded at once in both cases; the
     * resume dialog or its timer decides recordedPositionMs, which the ready handler or the dialog
     * then seeks to.
     */
    private void playEpisode(int index)
    {
        String playCode = getPlayCode2(index);
        if (playCode != null)
        {
            // A new episode does not resume at the position of the one before after an error.
            lastPositionMs = 0;
            // Records are looked up by the program's md5 with type 2, the same key saveProgress
            // writes with.
            recordedAlbum = albumRepository.findAlbum(program.getMd5(), 2);
            if (recordedAlbum != null && recordedAlbum.getRecordTime() > 0 && recordedAlbum.getRecordNum() == index)
            {
                showResumeDialog(recordedAlbum.getRecordTime());
                startAutoDismiss();
                if (!TextUtils.isEmpty(program.getStream().get(index).getPlayCode()))
                {
                    loadStream(program.getStream().get(index).getPlayCode(), program.getName());
                }
            }
            else
            {
                recordedPositionMs = 0;
                loadStream(program.getStream().get(index).getPlayCode(), program.getName());
            }
        }
    }

    /**
     * Formats seconds as hh:mm:ss. Example: 3725 gives minute 62, so 01:02:05. Hours can exceed
     * 24.
     */
    private static String formatTime(long seconds)
    {
        int time = (int) seconds;

        int minute = time / 60;

        return String.format(
                Locale.US,
                "%02d:%02d:%02d",
                minute / 60,
                minute % 60,
                time % 60);
    }

    /**
     * Builds the stream URL from the server chosen by retryCount, the device id and the play code
     * with .ts appended. An empty code sets play-bar state -2 and plays nothing. currentPlayCode
     * and programName are kept so the error handler can call this again on the next server.
     */
    private void loadStream(final String playCode, String programName)
    {
        this.programName = programName;
        if (TextUtils.isEmpty(playCode))
        {
            playBarLayout.setState(-2);
        }
        else
        {
            DebugLog.log();

            currentPlayCode = playCode;
            String url = "http://" + serverIps.get(retryCount % serverIps.size()) + "/?uid=" + DeviceInfo.getDeviceId() + "&sid=" + playCode + ".ts";
            player.playOnChannelWithServer(url, serverIps.get(retryCount % serverIps.size()), programName);
        }
    }

    /**
     * Each call builds a new six-second timer; onStop cancels the latest one.
     */
    private void startAutoDismiss()
    {
        autoDismissTimer = new AutoDismissTimer();
        autoDismissTimer.start();
    }

    /**
     * remainPlayTime is in ms and is shown as hh:mm:ss. Any dialog already up is closed first. The
     * continue button gets focus, so OK on the remote resumes; if neither button is pressed,
     * AutoDismissTimer resumes after six seconds.
     */
    private void showResumeDialog(long remainPlayTime)
    {
        dismissResumeDialog();
        continueDialog = new ContinuePlayDialog(context2);
        continueDialog.playDateView.setText(getString(R.string.playDate) + formatTime(remainPlayTime / 1000));
        continueDialog.continueButton.setText(getString(R.string.play_continue));
        continueDialog.continueListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // 从上次记录的位置继续播放
                if (recordedAlbum != null)
                {
                    // The seek happens here only when the stream is already playing; otherwise
                    // recordedPositionMs is left for the ready handler to seek to.
                    recordedPositionMs = recordedAlbum.getRecordTime();
                }
                if (player.mediaPlayer != null && player.mediaPlayer.isPlaying())
                {
                    player.mediaPlayer.seekTo(recordedPositionMs);
                }
                dialog.dismiss();
            }
        };
        continueButton = continueDialog.continueButton;
        continueDialog.playButton.setText(getString(R.string.play_form_begin));
        continueDialog.playListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Clearing the position makes the ready handler start at 0; a stream already
                // playing is not moved.
                recordedPositionMs = 0;
                dialog.dismiss();
            }
        };
        Window window = continueDialog.getWindow();
        if (window != null)
        {
            WindowManager.LayoutParams mLayoutParams = window.getAttributes();
            if (mLayoutParams != null)
            {
                mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mLayoutParams.gravity = Gravity.CENTER;
            }
        }
        continueDialog.show();
        continueButton.requestFocus();
    }

    /**
     * Acts only on a dialog that is showing. The field is cleared so a later showResumeDialog
     * builds a fresh one.
     */
    private void dismissResumeDialog()
    {
        if (continueDialog != null && continueDialog.isShowing())
        {
            continueDialog.dismiss();
            continueDialog.cancel();
            continueDialog = null;
        }
    }

    /**
     * Counts six seconds in one-second ticks for the resume dialog. If the dialog is still open at
     * the end, it acts as if continue had been pressed.
     */
    final class AutoDismissTimer extends CountDownTimer
    {
        public AutoDismissTimer()
        {
            super(6000, 1000);
        }

        @Override
        public void onFinish()
        {
            if (continueDialog != null && continueDialog.isShowing())
            {
                if (recordedAlbum != null)
                {
                    recordedPositionMs = recordedAlbum.getRecordTime();
                }
                if (player.mediaPlayer != null)
                {
                    if (player.mediaPlayer.isPlaying())
                    {
                        player.mediaPlayer.seekTo(recordedPositionMs);
                    }
                }
                dismissResumeDialog();
            }
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            if (continueDialog != null && continueDialog.isShowing())
            {
                // Shows whole seconds left; for example, 4999 ms gives 4.
                continueDialog.countdownView.setText(String.valueOf(millisUntilFinished / 1000));
            }
        }
    }

    /**
     * 获取音频轨道
     */
    private ArrayList<ITrackInfo> getAudioTracks()
    {
        // Walks the player's whole track list, keeps the audio tracks in order and records each
        // one's index in trackIndexMap. Player errors are caught and printed, and the tracks found
        // so far are returned.
        ArrayList<ITrackInfo> trackInfos = new ArrayList<>();
        try
        {
            if (player != null && player.mediaPlayer != null && player.mediaPlayer.getTrackInfo() != null)
            {
                ITrackInfo[] trackInfo = player.mediaPlayer.getTrackInfo();
                if (trackInfo != null && trackInfo.length > 0)
                {
                    for (int i = 0; i < trackInfo.length; i++)
                    {
                        ITrackInfo info = trackInfo[i];
                        new StringBuilder("getAudioTrack trackIndex: ").append(info.getTrackType()).append(",language: ").append(info.getLanguage());
                        if (info.getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO)
                        {
                            trackInfos.add(info);
                            new StringBuilder("getAudioTrack trackIndex: ").append(info.getTrackType()).append(",i: ").append(i);
                            trackIndexMap.put(info, i);
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        new StringBuilder("getAudioTrack  = ").append(trackInfos.size());
        return trackInfos;
    }

    /**
     * Last positive position seen by the progress handler; after an error, the retry seeks back to
     * it. playEpisode resets it so a new episode starts from its own start or record.
     */
    private int lastPositionMs = 0;
    /**
     * Set by the error handler and cleared on the next ready event, which uses it to choose
     * between lastPositionMs and recordedPositionMs.
     */
    private boolean isPlayerError = false;

    /**
     * Handles player events by message code, on the looper of the thread that builds the fragment.
     */
    @SuppressLint("HandlerLeak") private Handler playerHandler = new Handler()
    {
        public void handleMessage(Message paramMessage)
        {
            if (paramMessage == null)
            {
                super.handleMessage(paramMessage);
            }
            switch (paramMessage.what)
            {
                // Ready: reads the duration, sets the bars, seeks, refreshes the audio tracks,
                // then clears the error and pause flags. After an error, a positive lastPositionMs
                // wins over recordedPositionMs.
                case 61697:// 播放器准备完成
                    DebugLog.log();
                    playBarLayout.setState(4);
                    if (player.mediaPlayer != null)
                    {
                        durationMs = (int) player.mediaPlayer.getDuration();
                        playBarLayout.setTotalTime(durationMs / 1000);
                        smallSeekBar.setMax(durationMs);
                        playBarLayout.getSeekBar().setDuration(durationMs);
                    }
                    if (player.mediaPlayer != null)
                    {
                        DebugLog.log();
                        if (isPlayerError && lastPositionMs > 0)
                        {
                            DebugLog.log();
                            player.mediaPlayer.seekTo(lastPositionMs);
                        }
                        else
                        {
                            if (recordedPositionMs > 0)
                            {
                                DebugLog.log();
                                player.mediaPlayer.seekTo(recordedPositionMs);
                            }
                        }

                        // 判断是否具有多语言播放条件
                        audioTracks.clear();
                        trackIndexMap.clear();
                        ArrayList<ITrackInfo> trackInfos = getAudioTracks();
                        if (trackInfos.size() > 0)
                        {
                            audioLayout.setVisibility(View.VISIBLE);
                            audioTracks = trackInfos;
                            if (subtitlePopup != null)
                            {
                                subtitlePopup.setSubtitleData(audioTracks);
                            }
                            for (int i = 0; i < audioTracks.size(); i++)
                            {
                                DebugLog.log();
                            }
                        }
                        else
                        {
                            audioLayout.setVisibility(View.GONE);
                        }
                    }
                    isPlayerError = false;
                    isPaused = false;//当前的播放状态为非暂停状态
                    // These returns leave handleMessage; the flags above are already cleared.
                    if (rePlayPosition <= 0)
                    {
                        return;
                    }
                    // 自动恢复的播放记录(msec)
                    if (player.mediaPlayer == null)
                    {
                        return;
                    }
                    DebugLog.log();
                    // 定位到上次观看的位置
                    player.mediaPlayer.seekTo(rePlayPosition);
                    break;

                // Re-applies the pause flag: a paused fragment pauses the player, otherwise the
                // player is started.
                case 61699:
                    DebugLog.log();
                    if (isPaused)
                    {
                        player.pause();
                    }
                    else
                    {
                        player.start();
                    }
                    showBufferingState();
                    break;

                // Progress tick, skipped while the bar is being dragged. Example: position 30000
                // and durationMs 120000 give 30000 × (10000 / 120000) = 2500 on the big bar; the
                // small bar's max is durationMs, so it takes the ms value directly.
                case 61702:// 更新播放进度
                    int positionMs;
                    if (player.mediaPlayer != null && !playBarLayout.eventListener.isSeeking)
                    {
                        positionMs = (int) (player.mediaPlayer.getCurrentPosition());
                        if (positionMs >= 0)
                        {
                            playBarLayout.setHasPlayedTime((long) positionMs / 1000);
                        }
                        if (durationMs > 0)
                        {
                            playBarLayout.setProgress((int) (positionMs * ((double) 10000 / durationMs)));
                            smallSeekBar.setProgress(positionMs);
                        }
                        else
                        {
                            playBarLayout.setProgress(0);
                            smallSeekBar.setProgress(0);
                        }
                    }
                    if (player != null && player.mediaPlayer != null)
                    {
                        positionMs = (int) (player.mediaPlayer.getCurrentPosition());
                        // The last position is kept for the error retry, which seeks back to it; a
                        // position that moved on shows the playing state.
                        if (positionMs > 0)
                        {
                            if (lastPositionMs < positionMs)
                            {
                                showBufferingState();
                            }
                            lastPositionMs = positionMs;
                        }
                    }

                    break;

                case 61701:
                    DebugLog.log();
                    break;

                // Completion: saves progress, then moves to the next episode in the order set by
                // vod_stream_sort, ascending by default. Example: 4 streams in ascending order at
                // index 3 take the last branch, which resets to index 0, hides the panels and
                // calls onPlaybackComplete. A single-stream program always takes that branch.
                case 61703:// 播放完成
                    DebugLog.log();
                    saveProgress();

                    // 选集循环列表播放
                    if (program != null && program.getStream() != null)
                    {
                        int maxNum = program.getStream().size();// 播放片源的数目
                        if (PrefsUtil.getBoolean("vod_stream_sort", true) && maxNum > 1 && currentIndex < maxNum - 1)// 升序播放
                        {
                            currentIndex++;
                            playBarLayout.setLoadingNext(true);
                            playBarLayout.setState(0);
                            selectEpisode(currentIndex);
                        }
                        else if (!PrefsUtil.getBoolean("vod_stream_sort", true) && maxNum > 1 && currentIndex > 0)// 降序播放
                        {
                            currentIndex--;
                            playBarLayout.setLoadingNext(true);
                            playBarLayout.setState(0);
                            selectEpisode(currentIndex);
                        }
                        else  // 所有的片源已经播放完毕
                        {
                            currentIndex = 0;
                            playBarLayout.setLoadingNext(false);
                            playBarLayout.setState(0);
                            recordedPositionMs = 0;
                            playBarLayout.setEpisodesViewPlayIndex(currentIndex);
                            hideAllPanels();

                            if (playerCallback != null)
                            {
                                playerCallback.onPlaybackComplete();
                            }
                        }
                    }
                    break;

                case 61698:// 缓冲中
                    DebugLog.log();
                    // A paused fragment keeps its paused state instead of showing state 1.
                    if (!isPaused)
                    {
                        playBarLayout.setState(1);
                    }
                    break;

                // Error: except for arg1 -38, which is ignored, sets state -1, marks the error,
                // counts it and reloads the same play code on the next server. From the third
                // error on, each error also sends vod_error with the program name, both error
                // codes, the count and the server.
                case 61700:// 播放出错
                    DebugLog.log();
                    if (paramMessage.arg1 == -38)
                    {
                        break;
                    }

                    playBarLayout.setState(-1);
                    isPlayerError = true;
                    errorCount++;
                    if (errorCount >= 3)
                    {
                        String program = programName;
                        String ip = serverIps.get(retryCount % serverIps.size());
                        int status = errorCount;
                        String error = paramMessage.arg1 + " " + paramMessage.arg2;
                        Map<String, Object> params = StatsReporter.newParams();
                        params.put("name", program);
                        params.put("errorStatus", "e " + error);
                        params.put("errorCnt", "e " + status);
                        params.put("server_ip", ip);
                        StatsReporter.report("vod_error", params);
                    }

                    retryCount++;

                    // 换下一个服务器地址重试
                    loadStream(currentPlayCode, programName);
                    break;

                case 61714:
                    playBarLayout.setPlayTypeIcon(R.mipmap.play_type_accelerate);
                    break;

                case 61721:
                    playBarLayout.setPlayTypeIcon(R.mipmap.play_type_aws);
                    break;

                case 61732:
                    playBarLayout.setPlayTypeIcon(R.mipmap.play_type_default);
                    break;
            }
        }
    };

    final class EmptyHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
        }
    }

    @SuppressLint("HandlerLeak") private Handler emptyHandler = new EmptyHandler();

    // 非暂停状态下更新播放状态
    private void showBufferingState()
    {
        // Sets play-bar state 3, the state the progress handler shows once the position moves; a
        // paused fragment keeps state 2.
        if (!isPaused)
        {
            playBarLayout.setState(3);
        }
    }

    /**
     * Also writes the shared full-screen flag. Subtitle style and the small bar follow the mode,
     * and the big seek bar is focusable only in full screen. Entering full screen reapplies the
     * saved ratio, so player must exist by then.
     */
    private void setSubtitleStyle(boolean isFullScreen)
    {
        VodPlayFragment.isFullScreen = isFullScreen;
        subtitleText.setTextAppearance(context2, isFullScreen ? R.style.subtitle_fullscreen_style : R.style.subtitle_smallscreen_style);
        smallSeekBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);// 非全屏情况显示信息栏进度条
        playBarLayout.getSeekBar().setFocusable(isFullScreen);
        if (isFullScreen)
        {
            playBarLayout.getSeekBar().requestFocus();
            player.ratio = toRatio(PrefsUtil.getInt("vod_play_ratio", 3));
            player.updateLayoutSize(false);
        }
        else
        {
            playBarLayout.getSeekBar().clearFocus();
        }
    }

    private OptionPopup.OptionSelectListener ratioListener = new RatioSelectListener();
    private SubtitlePopupWindow.SubtitleSelectListener audioTrackListener = new AudioTrackSelectListener();
    private View.OnFocusChangeListener focusListener = new FocusHighlighter();// 获得焦点时改变选中状态
    private View.OnClickListener clickListener = new ClickHandler();
    private VodPlayBarLayout.PlayBarEventListener playBarListener = new PlayBarListener();

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        DebugLog.log();
        dismissResumeDialog();
        // Listeners are removed and the hide timer cancelled, so the play bar stops calling into
        // this fragment.
        if (playBarLayout != null)
        {
            VodPlayBarLayout layout = playBarLayout;
            layout.eventListener.setOnEventListener(null);
            layout.listener = null;
            layout.eventListener.cancelHideTimer();
            // Stopping the float service and unregistering its receiver are wrapped so that a
            // failure there still lets the player be released below.
            try
            {
                // 停止网速悬浮服务
                if (layout.serviceStarted)
                {
                    Intent intent = new Intent();
                    intent.setClass(layout.getContext(), FloatService.class);
                    layout.getContext().stopService(intent);
                    layout.getContext().unregisterReceiver(layout.netChangeReceiver);
                    layout.serviceStarted = false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (player != null)
        {
            player.stop();
            player.release();
        }
    }

    @Override
    public void onPause()
    {
        DebugLog.log();
        super.onPause();
        // Saves progress each time the fragment pauses.
        saveProgress();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        DebugLog.log();
        // Cancels the resume countdown so it does not seek after the fragment stops.
        if (autoDismissTimer != null)
        {
            autoDismissTimer.cancel();
        }
    }

    /**
     * Stores the position under the program's md5 with type 2, reusing an existing record or
     * building a new one from the program's details. Nothing is saved for adult content, without a
     * media player, or when less than one second has been played.
     */
    private void saveProgress()
    {
        if (!isAdult)
        {// 成人内容不保存节目播放进度
            if (player == null || player.mediaPlayer == null)
            {
                DebugLog.log();
                return;
            }

            int lastPosition = (int) (player.mediaPlayer.getCurrentPosition());
            DebugLog.log();
            if (lastPosition < 1000)
            {
                DebugLog.log();
                return;
            }
            Album album = albumRepository.findAlbum(program.getMd5(), 2);
            if (album == null)
            {
                album = new Album();
                album.setTypeId(2);
                album.setName(program.getName());
                album.setProgramMd5(program.getMd5());
                album.setPosterUrl(program.getImageurl());
                if (program.getScore() != null)
                {
                    album.setScore(program.getScore());
                }
                album.setCategory(category);

                if (program.getTotal_num() != null && !TextUtils.isEmpty(program.getTotal_num()))
                {
                    album.setTotalNum(Integer.parseInt(program.getTotal_num()));
                }
                if (program.getCurrent_num() != null && !TextUtils.isEmpty(program.getCurrent_num()))
                {
                    album.setUpdateToNum(Integer.parseInt(program.getCurrent_num()));
                }
            }

            album.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            album.setRecordNum(currentIndex);
            // The server in use is stored with the record.
            album.setRecordIp(serverIps.get(retryCount % serverIps.size()));
            // Positions within the last ten seconds are saved as 0, so the next opening offers no
            // resume. Example: durationMs 600000 and position 595000 ≥ 590000 store 0.
            album.setRecordTime(lastPosition >= durationMs - 10000 ? 0 : lastPosition);

            albumRepository.saveAlbum(album);
        }
    }

    /**
     * Closes every popup, the settings menu, the bottom bar (episode list first) and the feedback
     * dialog; the completion handler calls it when the play order ends.
     */
    public void hideAllPanels()
    {
        if (subtitlePopup != null && subtitlePopup.isShowing())
        {
            subtitlePopup.dismiss();
        }

        if (singleSelectPopup != null && singleSelectPopup.isShowing())
        {
            singleSelectPopup.dismiss();
        }

        if (ratioPopup != null && ratioPopup.isShowing())
        {
            ratioPopup.dismiss();
        }

        if (menuSettingLayout.getVisibility() == View.VISIBLE)
        {
            menuSettingLayout.setVisibility(View.GONE);
        }
        if (playBarLayout.getBottomLayout().getVisibility() == View.VISIBLE)
        {
            if (playBarLayout.getBottomLayout().isEpisodesVisible())
            {
                playBarLayout.getBottomLayout().setEpisodesViewGone();
            }
            playBarLayout.getBottomLayout().setVisibility(View.GONE);
        }

        if (isFeedbackShowing())
        {
            dismissFeedback();
        }
    }

    final boolean isFeedbackShowing()
    {
        // Returns true once detached, so callers treat a detached fragment as having the dialog
        // up.
        if (isDetached())
        {
            return true;
        }

        return feedbackDialog != null && feedbackDialog.isShowing();
    }

    final void dismissFeedback()
    {
        // Does nothing when detached; the field is cleared so the next click builds a new dialog.
        if (!isDetached() && feedbackDialog != null && feedbackDialog.isShowing())
        {
            feedbackDialog.dismiss();
            feedbackDialog = null;
        }
    }
}
