package tv.danmaku.ijk.media.player.misc;

/**
 * Stands in for ijkplayer's ITrackInfo (called members only): one track of the opened media.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;

    String getInfoInline();

    String getLanguage();

    int getTrackType();
}
