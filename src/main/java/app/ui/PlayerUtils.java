package app.ui;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Player helpers.
 */
public final class PlayerUtils {

    /** The player as an IjkMediaPlayer, or null for the other player kinds (Exo, Android). */
    public static IjkMediaPlayer toIjkMediaPlayer(IMediaPlayer player) {
        return player instanceof IjkMediaPlayer ? (IjkMediaPlayer) player : null;
    }
}
