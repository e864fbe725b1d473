package tv.danmaku.ijk.media.player.misc;

/**
 * Stands in for ijkplayer's ITrackInfo, which is not served: one track of the opened stream.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_UNKNOWN = 0;
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_TIMEDTEXT = 3;

    int getTrackType();

    String getInfoInline();
}
