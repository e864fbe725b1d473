package com.torvarex.player.ijkplayer.widget.media;

/**
 * One of the keys of the native players' licence check (see LivePlayerActivity.playStream).
 */
public class MediaSourceHelper {

    /**
     * The app label the app is compared with, Base64-encoded. This build holds no key.
     */
    public static String getLabelKey() {
        return "";
    }
}
