package tv.danmaku.ijk.media.player.misc;

/**
 * Stands in for ijkplayer's IjkTrackInfo, which is not served: a track type with its
 * description.
 */
public class IjkTrackInfo implements ITrackInfo {
    private final int trackType;
    private final String infoInline;

    public IjkTrackInfo(int trackType, String infoInline) {
        this.trackType = trackType;
        this.infoInline = infoInline;
    }

    @Override
    public int getTrackType() {
        return trackType;
    }

    @Override
    public String getInfoInline() {
        return infoInline;
    }
}
