package tv.danmaku.ijk.media.player;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Stands in for ijkplayer's IjkTrackInfo: a track type and a language, as the stand-in players
 * read them from the stream's first line.
 */
public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final String language;

    public IjkTrackInfo(int trackType, String language) {
        this.trackType = trackType;
        this.language = language;
    }

    @Override
    public String getInfoInline() {
        return (trackType == MEDIA_TRACK_TYPE_VIDEO ? "VIDEO" : trackType == MEDIA_TRACK_TYPE_AUDIO ? "AUDIO" : "UNKNOWN")
                + ", " + language;
    }

    @Override
    public String getLanguage() {
        return language;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }
}
