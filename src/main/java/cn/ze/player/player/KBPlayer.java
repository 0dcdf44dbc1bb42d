/*
 * Plays a URL through one of three media engines drawn on a SurfaceView, and turns engine
 * callbacks into numbered messages on a handler the caller supplies. The play methods record
 * timing and source fields, then openPlayer builds and configures a fresh engine and starts
 * asynchronous preparation. onPrepared starts playback and a once-a-second progress tick, and
 * reports preparation time through StatsReporter when a server and channel are known. Buffering
 * notices pass through an inner handler before reaching the caller's handler, while errors,
 * completion and seek completion go to it directly. Destroying the surface releases the engine.
 */
package cn.ze.player.player;

import app.ui.ChannelConfigLoader;
import app.ui.DebugLog;
import app.ui.PlayerUtils;
import app.ui.StatsReporter;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;

import tv.danmaku.ijk.media.exo2.IjkExo2MediaPlayer;
import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Each instance registers itself in openPlayer as every listener of the engine it creates, and as
 * the callback of its surface holder.
 */
public final class KBPlayer implements SurfaceHolder.Callback,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener {

    /**
     * Static, so it is loaded once, by the first instance built, and every later instance reuses
     * it even with another Context; openPlayer reads its channel list.
     */
    private static Decode decodeConfig;
    private Context context;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    public IMediaPlayer mediaPlayer;
    private Handler uiHandler;
    private Handler innerHandler;
    /**
     * The play methods set both start times to the same instant. onPrepared measures preparation
     * cost from prepareStartTime, and stopAndReport measures total play time from playStartTime.
     */
    private long prepareStartTime = 0;
    private long playStartTime = 0;
    private int playerType;
    /**
     * Holds the last 'what' value seen by onError, and only while a UI handler exists;
     * onCompletion reads it to decide whether to drop a completion.
     */
    private int errorCode = 0;
    private String url = null;
    private String lastUrl = null;
    /**
     * Reset to zero by the play methods whenever the new URL differs from the trimmed lastUrl.
     */
    private long savedPosition = 0;
    /**
     * isReplay and isUdp are only ever set, to false, by playOnChannelWithServer, and are used
     * only as labels in the reports.
     */
    private boolean isReplay;
    /**
     * Stats reports are sent only when both serverIp and channelName are non-null, which only
     * playOnChannelWithServer can arrange.
     */
    private String serverIp;
    private String channelName;
    private boolean isUdp;
    /**
     * Read by updateLayoutSize; while it is null, no resizing is done.
     */
    public KBPlayerRatio ratio;
    private KBPlayerType type;
    /**
     * The surface view must be non-null because its holder is taken at once. A null handler is
     * allowed: the progress tick then does nothing and no messages reach the UI.
     */
    public  KBPlayer(Context context, SurfaceView surfaceView, Handler handler, int playerType, KBPlayerType type) {
        DebugLog.debug();
        this.playerType = playerType;
        this.innerHandler = new PlayerHandler(this);
        this.lastProgressTime = System.currentTimeMillis();
        // The tick uses the handler passed to this constructor and reposts itself every 1000 ms
        // until stopProgressUpdates removes it. If onPrepared posts it twice, both chains keep
        // running, but the time check still limits message 61702 to one per second. For chains 500
        // ms apart, one sends and the other finds under 1000 ms elapsed and only reposts.
        this.progressRunnable = new Runnable() {
            @Override
            public final void run() {
                if(handler != null){
                    if (System.currentTimeMillis() - lastProgressTime >= 1000) {
                        lastProgressTime = System.currentTimeMillis();
                        handler.sendEmptyMessage(61702);
                    }
                    handler.postDelayed(this, 1000);
                }
            }
        };
        this.context = context;
        this.uiHandler = handler;
        this.type = type;
        this.surfaceView = surfaceView;
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Only the first instance loads the channel config; any later Context is ignored.
        if(decodeConfig == null){
            decodeConfig = ChannelConfigLoader.load(context);
        }

    }

    /**
     * Does nothing without a URL or surface holder, and always releases any previous player first,
     * so at most one instance exists. An exception is printed and reported through onError;
     * mediaPlayer may hold a partly set up player until the next play releases it.
     */
    private void  openPlayer() {
        if (url == null || surfaceHolder == null) {
            DebugLog.debug();
            return;
        }
        if (mediaPlayer != null) {
            releasePlayer();
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with no listener; releasePlayer abandons it in the same way.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        try {
            IjkMediaPlayer ijkMediaPlayer = null;
            AndroidMediaPlayer androidMediaPlayer = null;
            IjkExo2MediaPlayer ijkExo2MediaPlayer = null;
            // playerType 1 selects AndroidMediaPlayer and 2 or 3 select IjkExo2MediaPlayer. Any
            // other value builds an IjkMediaPlayer with the options below, and only that branch
            // uses channelName, decodeConfig and the LIVE-specific options.
            switch (this.playerType) {
                case 1:
                    androidMediaPlayer = new AndroidMediaPlayer();
                    this.mediaPlayer=androidMediaPlayer;
                    break;
                case 2:
                case 3:
                    ijkExo2MediaPlayer = new IjkExo2MediaPlayer(this.context);
                    this.mediaPlayer = ijkExo2MediaPlayer;
                    break;
                default:
                    ijkMediaPlayer = new IjkMediaPlayer();
                    IjkMediaPlayer.native_setLogLevel(7);
                    // Skipped when channelName is null, which is always so after play. Otherwise
                    // the first channel whose name matches and whose param is non-empty and not
                    // "offline" sets pre_decode_param, and the loop stops there.
                    if (decodeConfig != null && decodeConfig.getChannels() != null
                            && channelName != null) {
                        for (int i =0; i< decodeConfig.getChannels().size(); i++){
                            if(!TextUtils.isEmpty(decodeConfig.getChannels().get(i).getName())
                                    && !TextUtils.isEmpty(decodeConfig.getChannels().get(i).getParam())
                                    && decodeConfig.getChannels().get(i).getName().equals(channelName)
                                    && !decodeConfig.getChannels().get(i).getParam().equals("offline")){
                                ijkMediaPlayer.setOption(1,"pre_decode_param",decodeConfig.getChannels().get(i).getParam());
                                break;
                            }
                        }
                    }
                    // Type 4 turns the hardware codec options off, including mpeg2. Every other
                    // Ijk type turns on the first three and leaves mpeg2 at the engine default.
                    if (this.playerType == 4) {
                        DebugLog.debug();
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg4", 0L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg2", 0L);
                    } else {
                        DebugLog.debug();
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 1L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-mpeg4", 1L);
                    }
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 91L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", 842225234L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1L);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48L);

                    // Live streams get an unbounded buffer, packet flushing and no range
                    // detection; every other type drops frames and probes HTTP range support.
                    if (this.type == KBPlayerType.LIVE) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0L);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 1L);
                    }
                    this.mediaPlayer = ijkMediaPlayer;
                    break;
            }
            this.mediaPlayer.setOnPreparedListener(this);
            this.mediaPlayer.setOnErrorListener(this);
            this.mediaPlayer.setOnBufferingUpdateListener(this);
            this.mediaPlayer.setOnInfoListener(this);
            this.mediaPlayer.setOnSeekCompleteListener(this);
            this.mediaPlayer.setOnCompletionListener(this);
            // For LIVE this returns at once, so the surface keeps its current size; only other
            // types apply ratio.
            updateLayoutSize(this.type == KBPlayerType.LIVE);
            if (this.type == KBPlayerType.LIVE) {
                // For live sources every '&' is escaped before it reaches the engine, so
                // "a?x=1&y=2" becomes "a?x=1%26y=2".
                this.mediaPlayer.setDataSource(this.url.replace("&", "%26"));
            } else {
                this.mediaPlayer.setDataSource(this.url);
            }
            // Preparation is asynchronous: onPrepared runs later and starts playback, so nothing
            // here waits for the source.
            this.mediaPlayer.prepareAsync();
            this.mediaPlayer.setDisplay(this.surfaceHolder);
            this.mediaPlayer.setScreenOnWhilePlaying(true);
            this.mediaPlayer.setAudioStreamType(3);
        } catch (Exception e) {

            e.printStackTrace();
            // Reported as a player that cannot open its source would report it.
            onError(this.mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
            return;
        }
    }

    private void releasePlayer() {
        // Stops, resets and releases the engine, then clears the field. Audio focus is abandoned
        // even when no engine existed, so repeated calls only repeat that step.
        synchronized (this) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                DebugLog.debug();
                this.mediaPlayer.reset();
            }
            if (this.mediaPlayer != null) {
                this.mediaPlayer.release();
                DebugLog.debug();
            }
            this.mediaPlayer = null;
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Removes pending progress ticks from the UI handler; onPrepared is the only place that posts
     * them again.
     */
    private void stopProgressUpdates() {
        DebugLog.debug();
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacks(this.progressRunnable);
        }
    }

    /**
     * Does nothing, not even release the engine, when no UI handler was given; release() releases
     * either way.
     */
    public void stop() {
        DebugLog.debug();
        if (this.uiHandler != null) {
            this.uiHandler.removeCallbacks(this.progressRunnable);
            DebugLog.debug();
            releasePlayer();
        }
    }

    /**
     * Releases the player and stops following the surface, for a player that is no longer used.
     */
    public void release() {
        // Stops ticks before releasing. After this the holder no longer calls back, so later
        // surface changes do not touch the engine.
        stopProgressUpdates();
        releasePlayer();
        this.surfaceHolder.removeCallback(this);
    }

    public void start() {
        DebugLog.debug();
        // Resumes only a player that is not already playing, and does nothing before openPlayer
        // has built one.
        if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.start();
        }
    }

    public void pause() {
        DebugLog.debug();
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    public void seekTo(int msec) {
        DebugLog.info();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(msec);
        }
    }

    /**
     * Clears serverIp and channelName, so this path sends no stats and picks no per-channel decode
     * parameter. Progress ticks are stopped after opening, and onPrepared starts them again. The
     * change check compares the trimmed lastUrl with the untrimmed new URL.
     */
    public void play(String url) {
        DebugLog.debug();
        this.prepareStartTime = System.currentTimeMillis();
        this.playStartTime = this.prepareStartTime;
        this.url = url;
        this.serverIp = null;
        this.channelName = null;
        if (this.lastUrl != null && !this.lastUrl.trim().equals(url)) {
            this.savedPosition = 0;
        }
        openPlayer();
        this.lastUrl = url;
        stopProgressUpdates();
    }

    /**
     * Like play, but keeps channelName so openPlayer can apply that channel's decode parameter.
     * serverIp is still cleared, so no stats are reported.
     */
    public void playOnChannel(String url, String channelName) {
        DebugLog.debug();
        this.prepareStartTime = System.currentTimeMillis();
        this.playStartTime = this.prepareStartTime;
        this.url = url;
        this.serverIp = null;
        this.channelName = channelName;
        if (this.lastUrl != null && !this.lastUrl.trim().equals(url)) {
            this.savedPosition = 0;
        }
        openPlayer();
        this.lastUrl = url;
        stopProgressUpdates();
    }

    /**
     * The only entry point that sets serverIp, and so the only one whose prepare and stop events
     * are reported. It also forces the UDP and replay labels to false.
     */
    public void playOnChannelWithServer(String url, String serverIp, String channelName) {
        DebugLog.debug();
        this.prepareStartTime = System.currentTimeMillis();
        this.playStartTime = this.prepareStartTime;
        this.url = url;
        this.serverIp = serverIp;
        this.channelName = channelName;
        this.isUdp = false;
        this.isReplay = false;
        if (this.lastUrl != null && !this.lastUrl.trim().equals(url)) {
            this.savedPosition = 0;
        }
        openPlayer();
        this.lastUrl = url;
        stopProgressUpdates();
    }

    /**
     * Stops the engine without releasing it, so start or release can still be called after. Only
     * LIVE playback with a known server and channel is reported.
     */
    public final void stopAndReport() {
        DebugLog.debug();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
        long playTime = System.currentTimeMillis() - this.playStartTime;
        Map<String, Object> params;
        if (this.type == KBPlayerType.LIVE && this.serverIp != null && this.channelName != null) {
            params = StatsReporter.newParams();
            params.put("name", this.channelName);
            params.put("protocol", this.isUdp ? "udp" : "tcp");
            // Bounds are inclusive: 10000 ms gives "<10s" and 45000 ms gives "<1m". 14200000 ms
            // falls into "<4h".
            params.put("playTime", playTime <= 10000 ? "<10s" : playTime <= 60000 ? "<1m" : playTime <= 600000 ? "<10m" : playTime <= 3600000 ? "<1h" : playTime <= 7200000 ? "<2h" : playTime <= 10800000 ? "<3h" : playTime <= 14400000 ? "<4h" : playTime <= 36000000 ? "<10h" : ">10h");
            params.put("server_ip", this.serverIp);
            StatsReporter.report("live_stop", params);
        }
    }

    /**
     * Sizes the surface from the display's pixel size and the current ratio, keeping a 4:3 or 16:9
     * box inside the screen.
     */
    public void  updateLayoutSize( boolean fullScreen) {
        if (fullScreen) {
            return;
        }
        if(this.ratio ==null)return;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Integer scrWidth = wm.getDefaultDisplay().getWidth();
        Integer scrHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams para = this.surfaceView.getLayoutParams();

        // Default and original are handled alike: the surface fills the whole display, with no
        // aspect correction.
        if (ratio.equals(KBPlayerRatio.KBPLAYER_DEFAULT)
                || ratio.equals(KBPlayerRatio.KBPLAYER_ORIGINAL)) {
            para.width = scrWidth;
            para.height = scrHeight;
            this.surfaceView.setLayoutParams(para);
            this.surfaceHolder.setFixedSize(scrWidth, scrHeight);
            this.surfaceView.invalidate();
            return;
        }
        if (ratio.equals(KBPlayerRatio.KBPLAYER_4_3)) {
            // Integer division truncates before multiplying, so sizes round down. For 1280x800,
            // 1280/4*3 = 960 > 800, so the width becomes 800/3*4 = 1064 and the height 1064/4*3 =
            // 798.
            if (scrWidth / 4 * 3 > scrHeight) {
                scrWidth = scrHeight / 3 * 4;
                scrHeight = scrWidth / 4 * 3;
            } else {
                scrHeight = scrWidth / 4 * 3;
                scrWidth = scrHeight / 3 * 4;
            }
            new StringBuilder("width = ").append(scrWidth).append("....").append("height = ").append(scrHeight);
            DebugLog.debug();
            para.width = scrWidth;
            para.height = scrHeight;
            this.surfaceView.setLayoutParams(para);
            this.surfaceHolder.setFixedSize(scrWidth, scrHeight);
        } else if (ratio.equals(KBPlayerRatio.KBPLAYER_16_9)) {
            // For 1920x1200, 1920/16*9 = 1080 fits, so the height becomes 1080 and the width
            // 1080/9*16 = 1920.
            if (scrWidth / 16 * 9 > scrHeight) {
                scrWidth = scrHeight / 9 * 16;
                scrHeight = scrWidth / 16 * 9;
            } else {
                scrHeight = scrWidth / 16 * 9;
                scrWidth = scrHeight / 9 * 16;
            }
            new StringBuilder("width = ").append(scrWidth).append("....").append("height = ").append(scrHeight);
            DebugLog.debug();
            para.width = scrWidth;
            para.height = scrHeight;
            this.surfaceView.setLayoutParams(para);
            this.surfaceHolder.setFixedSize(scrWidth, scrHeight);
        }
        this.surfaceView.invalidate();
    }

    /**
     * Both are set in the constructor; lastProgressTime limits the tick's message rate.
     */
    Runnable progressRunnable;
    long lastProgressTime;

    @Override
    public void onPrepared(IMediaPlayer mp) {
        DebugLog.debug();
        if (this.uiHandler != null) {
            // Ticks start before the null check, so they run even if the engine was released
            // before preparation finished.
            this.uiHandler.postDelayed(this.progressRunnable, 1000);
        }
        DebugLog.debug();
        if (this.mediaPlayer == null) {
            DebugLog.debug();
            return;
        }
        mediaPlayer.getVideoWidth();
        mediaPlayer.getVideoHeight();
        DebugLog.debug();
        DebugLog.debug();
        // LIVE delays message 61697 by 1000 ms; other types send it at once.
        if (this.type == KBPlayerType.LIVE) {
            if (this.uiHandler != null) {
                this.uiHandler.sendEmptyMessageDelayed(61697, 1000);
            }
        } else if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessage(61697);
        }
        // Starts the engine passed to this callback, not the field.
        mp.start();

        // Preparation cost is bucketed by whole seconds with inclusive bounds: 2500 ms gives "3s",
        // 1000 ms gives "1s", and anything above 9000 ms gives "10s".
        long cost = System.currentTimeMillis() - this.prepareStartTime;
        DebugLog.debug();
        Map<String, Object> params;
        if (this.type == KBPlayerType.LIVE && this.serverIp != null && this.channelName != null) {
            params = StatsReporter.newParams();
            params.put("name", this.channelName);
            params.put("repaly", this.isReplay ? "yes" : "new");
            params.put("protocol", this.isUdp ? "udp" : "tcp");
            params.put("prepareTime", cost <= 1000 ? "1s" : cost <= 2000 ? "2s" : cost <= 3000 ? "3s" : cost <= 4000 ? "4s" : cost <= 5000 ? "5s" : cost <= 6000 ? "6s" : cost <= 7000 ? "7s" : cost <= 8000 ? "8s" : cost <= 9000 ? "9s" : "10s");
            params.put("server_ip", this.serverIp);
            StatsReporter.report("live_play", params);
        } else if (this.type == KBPlayerType.VOD && this.serverIp != null && this.channelName != null) {
            params = StatsReporter.newParams();
            params.put("name", this.channelName);
            params.put("prepareTime", cost <= 1000 ? "1s" : cost <= 2000 ? "2s" : cost <= 3000 ? "3s" : cost <= 4000 ? "4s" : cost <= 5000 ? "5s" : cost <= 6000 ? "6s" : cost <= 7000 ? "7s" : cost <= 8000 ? "8s" : cost <= 9000 ? "9s" : "10s");
            params.put("server_ip", this.serverIp);
            StatsReporter.report("vod_paly", params);
        } else if (this.type == KBPlayerType.BACK && this.serverIp != null && this.channelName != null) {
            params = StatsReporter.newParams();
            params.put("name", this.channelName);
            params.put("prepareTime", cost <= 1000 ? "1s" : cost <= 2000 ? "2s" : cost <= 3000 ? "3s" : cost <= 4000 ? "4s" : cost <= 5000 ? "5s" : cost <= 6000 ? "6s" : cost <= 7000 ? "7s" : cost <= 8000 ? "8s" : cost <= 9000 ? "9s" : "10s");
            params.put("server_ip", this.serverIp);
            StatsReporter.report("playback_paly", params);
        }

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        DebugLog.debug();
        if (this.uiHandler != null) {
            if (this.errorCode == -38 || this.errorCode == 1 || this.errorCode == -10000) {
                this.errorCode = 0;
                return;
            }
            this.uiHandler.sendEmptyMessage(61703);
            DebugLog.error();
            DebugLog.debug();
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        DebugLog.debug();
        if (this.uiHandler != null) {
            Message msg = this.uiHandler.obtainMessage(61700, what, extra);
            this.errorCode = what;
            this.uiHandler.sendMessage(msg);
            stopProgressUpdates();
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        DebugLog.debug();
        switch (what) {
            // The player's track list, null when there is no engine, is sent to the UI as message
            // 8555, then the case falls through to the plain return.
            case 10003: {
                ITrackInfo[] trackInfo = this.mediaPlayer == null ? null : this.mediaPlayer.getTrackInfo();
                if (this.uiHandler != null) {
                    Message send = this.uiHandler.obtainMessage(8555, trackInfo);
                    this.uiHandler.sendMessage(send);
                }
                if (trackInfo != null) {
                    for (ITrackInfo trackInf : trackInfo) {
                        String.format(Locale.US, "#: %s,%s", trackInf.getInfoInline(), trackInf.getLanguage());
                        DebugLog.debug();
                    }
                }
                IjkMediaPlayer ijkMediaPlayer = PlayerUtils.toIjkMediaPlayer(this.mediaPlayer);
                if (ijkMediaPlayer != null) {
                    ijkMediaPlayer.getSelectedTrack(2);
                }
            }
            // falls through
            case 1:
            case 800:
            case 801:
                DebugLog.debug();
                return false;
            // Live streams pause while buffering. Pending 61698 and 61699 relays are removed
            // first, so a buffering-end notice still waiting its 1000 ms is dropped, and the UI
            // gets only the new 61698.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:/* 701 */
                DebugLog.debug();
                if (this.mediaPlayer != null) {
                    if (this.type == KBPlayerType.LIVE) {
                        this.mediaPlayer.pause();
                    }
                    if (this.innerHandler != null) {
                        this.innerHandler.removeMessages(61699);
                        this.innerHandler.removeMessages(61698);
                        this.innerHandler.sendEmptyMessage(61698);
                    }
                }
                return false;
            // The buffering-end relay is delayed 1000 ms, so a new buffering start within that
            // second cancels it. Live playback restarts at once.
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:/* 702 */
                DebugLog.debug();
                if (this.innerHandler != null) {
                    this.innerHandler.sendEmptyMessageDelayed(61699, 1000);
                }
                if (!(this.mediaPlayer == null || this.type != KBPlayerType.LIVE)) {
                    this.mediaPlayer.start();
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        DebugLog.debug();
        if (this.uiHandler != null) {
            this.uiHandler.sendEmptyMessage(61701);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugLog.debug();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DebugLog.debug();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugLog.debug();
        releasePlayer();
    }

    /**
     * Relays buffering messages 61698 and 61699 to the UI handler. It holds the player weakly, so
     * pending messages do not keep a discarded player alive. It runs on the looper of the thread
     * that built the player.
     */
    final class PlayerHandler extends Handler {
        private final WeakReference playerRef;

        PlayerHandler(KBPlayer vlcPlayer) {
            this.playerRef = new WeakReference<>(vlcPlayer);
        }

        @Override
        public final void handleMessage(Message msg) {
            KBPlayer player = (KBPlayer) this.playerRef.get();
            switch (msg.what) {
                case 61698:
                    if (player.uiHandler == null) break;
                    player.uiHandler.sendEmptyMessage(61698);
                    break;
                case 61699:
                    if (player.uiHandler != null) {
                        // A new Message is sent because msg is still being dispatched and cannot
                        // be queued again.
                        Message send = Message.obtain();
                        send.what = 61699;
                        player.uiHandler.sendMessage(send);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pairs a numeric type with a port; VOD and BACK share 9998, LIVE uses 9997, and NONE is zero
     * for both.
     */
    public  enum KBPlayerType {
        BACK(3, 9998),
        LIVE(2, 9997),
        NONE(0, 0),
        VOD(1, 9998);
        int type;
        int port;
        KBPlayerType(int type, int port){
            this.type = type;
            this.port = port;
        }

        public int getType(){
            return  this.type;
        }

        public int getPort(){
            return port;
        }
    }

   /**
    * updateLayoutSize treats DEFAULT and ORIGINAL the same, stretching to the full display.
    */
   public enum KBPlayerRatio {
        KBPLAYER_16_9,
        KBPLAYER_4_3,
        KBPLAYER_DEFAULT,
        KBPLAYER_ORIGINAL
    }

}
