package com.torvarex.player.ijkplayer.widget.media;

/**
 * One of the keys of the native players' licence check (see LivePlayerActivity.playStream).
 */
public class DeviceInfo {

    /**
     * The package name the app is compared with, Base64-encoded. This build holds no key.
     */
    public static String getPackageKey() {
        return "";
    }
}
