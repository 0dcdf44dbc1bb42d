package tv.danmaku.ijk.media.exo2;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

/**
 * Stands in for GSYVideoPlayer's IjkExo2MediaPlayer (called members only): the stand-in renderer
 * of AbstractMediaPlayer.
 */
public class IjkExo2MediaPlayer extends AbstractMediaPlayer {

    public IjkExo2MediaPlayer(Context context) {
    }
}
