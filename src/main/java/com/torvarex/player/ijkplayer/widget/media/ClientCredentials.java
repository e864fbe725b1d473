package com.torvarex.player.ijkplayer.widget.media;

/**
 * Holds a part of the message the native players show when their licence check fails.
 */
public class ClientCredentials {

    /**
     * First half of a part of the message shown when the licence check fails, Base64-encoded.
     * This build holds no key.
     */
    public static String getPrefix() {
        return "";
    }

    /**
     * Second half of that part, Base64-encoded. This build holds no key.
     */
    public static String getSuffix() {
        return "";
    }
}
