package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Stands in for ijkplayer's AbstractMediaPlayer: a plain stand-in for the renderer, shared by the
 * stand-in players. It decodes nothing and only keeps player state and calls the listeners as a
 * player would, on the main looper:
 * - prepareAsync opens the data source on a worker thread and reads at most its first line. No
 *   answer or a status other than 200 is an error (MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO), followed
 *   by completion when the error listener returns false, as ijkplayer does. Otherwise the player
 *   is prepared.
 * - A first line "STANDIN duration=&lt;ms&gt; audio=&lt;lang&gt;,&lt;lang&gt;" describes the media: its duration
 *   and one video track plus one audio track per language. Any other stream is live: duration 0,
 *   no tracks.
 * - Once started, the position advances with the app's clock (SystemClock.uptimeMillis) until
 *   the duration, where completion is called. The first start of media with an audio track
 *   reports the audio decoding start (info 10003). seekTo moves the position and reports
 *   buffering start, seek complete and buffering end, as a player that refills its buffer does.
 */
public abstract class AbstractMediaPlayer implements IMediaPlayer {
    /** ijkplayer's info code for "audio decoding started", which carries no data of its own. */
    private static final int MEDIA_INFO_AUDIO_DECODED_START = 10003;
    private static final int IDLE = 0, PREPARING = 1, PREPARED = 2, STARTED = 3, PAUSED = 4,
            COMPLETED = 5, STOPPED = 6, ERROR = 7, END = 8;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private String dataSource;
    private int state = IDLE;
    /** Bumped by reset and release, so that an earlier prepare no longer reports. */
    private int generation;
    private long duration;
    private long basePosition;
    private long startedAt;
    private ITrackInfo[] tracks;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            state = COMPLETED;
            basePosition = duration;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(AbstractMediaPlayer.this);
            }
        }
    };

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(String path) {
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        state = PREPARING;
        final int gen = generation;
        final String source = dataSource;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String firstLine = open(source);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation || state != PREPARING) {
                            return;
                        }
                        if (firstLine == null) {
                            state = ERROR;
                            if (onErrorListener == null || !onErrorListener.onError(AbstractMediaPlayer.this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO)) {
                                if (onCompletionListener != null) {
                                    onCompletionListener.onCompletion(AbstractMediaPlayer.this);
                                }
                            }
                            return;
                        }
                        describe(firstLine);
                        state = PREPARED;
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(AbstractMediaPlayer.this);
                        }
                    }
                });
            }
        }, "standin-player-prepare").start();
    }

    /** The stream's first line ("" when it has none), or null when it cannot be had. */
    private static String open(String source) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try {
                if (conn.getResponseCode() != 200) {
                    return null;
                }
                byte[] head = new byte[256];
                int n = 0;
                try (InputStream in = conn.getInputStream()) {
                    int r;
                    while (n < head.length && (r = in.read(head, n, head.length - n)) > 0) {
                        n += r;
                    }
                }
                String text = new String(head, 0, n, StandardCharsets.ISO_8859_1);
                int eol = text.indexOf('\n');
                return eol < 0 ? "" : text.substring(0, eol);
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void describe(String firstLine) {
        duration = 0;
        List<ITrackInfo> list = new ArrayList<>();
        if (firstLine.startsWith("STANDIN ")) {
            list.add(new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und"));
            for (String field : firstLine.substring(8).trim().split(" +")) {
                if (field.startsWith("duration=")) {
                    duration = Long.parseLong(field.substring(9));
                } else if (field.startsWith("audio=")) {
                    for (String lang : field.substring(6).split(",")) {
                        list.add(new IjkTrackInfo(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO, lang));
                    }
                }
            }
        }
        tracks = list.isEmpty() ? null : list.toArray(new ITrackInfo[0]);
        basePosition = 0;
    }

    @Override
    public void start() {
        if (state == PREPARED || state == PAUSED || state == COMPLETED) {
            if (state == COMPLETED) {
                basePosition = 0;
            }
            if (state == PREPARED && tracks != null && tracks.length > 1) {
                postInfo(MEDIA_INFO_AUDIO_DECODED_START);
            }
            state = STARTED;
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            basePosition = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        if (state == STARTED || state == PAUSED || state == PREPARED || state == COMPLETED) {
            basePosition = getCurrentPosition();
            state = STOPPED;
        }
        handler.removeCallbacks(completion);
    }

    @Override
    public void seekTo(long msec) {
        if (state == PREPARED || state == STARTED || state == PAUSED || state == COMPLETED) {
            basePosition = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
            startedAt = SystemClock.uptimeMillis();
            if (state == COMPLETED) {
                state = PAUSED;
            }
            scheduleCompletion();
            postInfo(MEDIA_INFO_BUFFERING_START);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onSeekCompleteListener != null) {
                        onSeekCompleteListener.onSeekComplete(AbstractMediaPlayer.this);
                    }
                }
            });
            postInfo(MEDIA_INFO_BUFFERING_END);
        }
    }

    private void postInfo(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(AbstractMediaPlayer.this, what, 0);
                }
            }
        });
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (state == STARTED && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - getCurrentPosition()));
        }
    }

    @Override
    public long getCurrentPosition() {
        if (state == STARTED) {
            long position = basePosition + SystemClock.uptimeMillis() - startedAt;
            return duration > 0 ? Math.min(position, duration) : position;
        }
        return basePosition;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public int getVideoWidth() {
        return tracks != null ? 1920 : 0;
    }

    @Override
    public int getVideoHeight() {
        return tracks != null ? 1080 : 0;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return tracks;
    }

    @Override
    public void reset() {
        generation++;
        handler.removeCallbacks(completion);
        state = IDLE;
        dataSource = null;
        duration = 0;
        basePosition = 0;
        tracks = null;
    }

    @Override
    public void release() {
        reset();
        state = END;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void setAudioStreamType(int streamtype) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
