package tv.danmaku.ijk.media.player;

/**
 * Stands in for ijkplayer's AndroidMediaPlayer (called members only): the stand-in renderer of
 * AbstractMediaPlayer.
 */
public class AndroidMediaPlayer extends AbstractMediaPlayer {

    public AndroidMediaPlayer() {
    }
}
