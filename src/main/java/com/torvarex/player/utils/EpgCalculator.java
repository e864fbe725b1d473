package com.torvarex.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * EPG time helpers of the live screens. Programme times are epoch milliseconds; "now" is the
 * device time shifted by the EPG time shift chosen in settings (EPGTimeShiftActivity stores the
 * chosen hours as text in "loginPrefs"/"selectedEPGShift").
 */
public class EpgCalculator {

    private static final Pattern HOURS = Pattern.compile("[-+]?\\d+");

    /**
     * The EPG time shift in milliseconds, 0 when none is saved.
     */
    public static long getTimeOffset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        Matcher matcher = HOURS.matcher(prefs.getString("selectedEPGShift", ""));
        if (!matcher.find()) {
            return 0;
        }
        return Integer.parseInt(matcher.group().replace("+", "")) * 3600000L;
    }

    /**
     * Share of the programme still to run, 0-100, at the shifted now; 0 outside the programme.
     */
    public static int getProgress(Long start, Long end, Context context) {
        long now = System.currentTimeMillis() + getTimeOffset(context);
        if (!isLiveNow(start, end, context) || end <= start) {
            return 0;
        }
        return (int) ((end - now) * 100 / (end - start));
    }

    /**
     * True while the shifted now lies between start and end.
     */
    public static boolean isLiveNow(Long start, Long end, Context context) {
        long now = System.currentTimeMillis() + getTimeOffset(context);
        return start != null && end != null && now >= start && now < end;
    }

    /**
     * Epoch milliseconds of an EPG time: a number as stored in the epg table, or an XMLTV time
     * such as "20240101120000 +0000".
     */
    public static Long parseTime(String time, Context context) {
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(time.trim()).getTime();
            } catch (Exception ignored) {
                return 0L;
            }
        }
    }
}
