package tv.danmaku.ijk.media.player;

/**
 * Stands in for ijkplayer's IjkMediaPlayer (called members only): the stand-in renderer of
 * AbstractMediaPlayer. Options are accepted and have no effect; selectTrack records the chosen
 * track for getSelectedTrack.
 */
public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    private int selectedAudioTrack = -1;

    public IjkMediaPlayer() {
    }

    public static void native_setLogLevel(int level) {
    }

    public void setOption(int category, String name, String value) {
    }

    public void setOption(int category, String name, long value) {
    }

    /** The selected track of a type (2 = audio), or -1 when none was chosen. */
    public int getSelectedTrack(int trackType) {
        return trackType == 2 ? selectedAudioTrack : -1;
    }

    public void selectTrack(int track) {
        selectedAudioTrack = track;
    }
}
