package com.torvarex.player.ijkplayer.widget.media;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers when the native players first played something; their licence check counts the
 * days since then.
 */
public class PlaybackTimeUtils {

    /**
     * Epoch milliseconds of the first play, stored on the first call.
     */
    public static long getTimestamp(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("playbackTime", Context.MODE_PRIVATE);
        long firstPlay = prefs.getLong("firstPlay", 0);
        if (firstPlay == 0) {
            firstPlay = System.currentTimeMillis();
            prefs.edit().putLong("firstPlay", firstPlay).apply();
        }
        return firstPlay;
    }
}
