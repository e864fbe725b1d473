package com.torvarex.player.utils;

import java.util.TimeZone;

/**
 * Time zone in which the live screens format EPG times.
 */
public class TimeZoneUtils {

    /**
     * The device's time zone id, e.g. "Europe/Berlin".
     */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
