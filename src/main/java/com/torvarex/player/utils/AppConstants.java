/*
 * Holds app-wide settings and fixed strings as public static fields, so the whole process shares
 * one copy of each. Most fields are not final, and nothing here guards them, so any class that
 * assigns a field changes it for every later reader.
 */
package com.torvarex.player.utils;

public class AppConstants {

    /**
     * These three Booleans start as null until some code assigns them, so unboxing one in a
     * condition before then throws NullPointerException.
     */
    public static Boolean debugEnabled;
    public static Boolean rememberLogin;
    public static Boolean adsEnabled;
    public static Boolean liveSearchEnabled = false;
    public static String apiType = "api";
    public static Boolean defaultEnabled = true;
    public static Boolean cacheEnabled = false;
    public static String serverUrlKey = "serverUrlMAG";
    /**
     * No portal is built in: the user types the server url into the login form, and LoginActivity
     * puts it in portalUrl, which a saved profile keeps. defaultServerUrl stays empty.
     */
    public static String portalUrl = "";
    public static String defaultServerUrl = "";
    public static Boolean epgEnabled = false;
    public static String searchQuery = "";
    /**
     * Final and null, so it can never hold a value.
     */
    public final static String placeholder = null;
    public static int columnCount = 6;
    public static Boolean pinEnabled = false;
    public static Boolean autoPlayEnabled = false;
    public static int currentPage = 0;
    public static Boolean downloadEnabled = false;
    public static Boolean parentalLock = false;
    public static String defaultCategoryId = "0";
    public static String movieType = "movie";
    public static String seriesType = "series";
    public static String favoriteType = "fav";
    public static String LIVE_STREAM_TYPE = "live";
    public static String movieTypeName= "movie";
    public static String dropMovieMessage= " drop only movie";
    public static String dropSeriesMessage= "drop only series";
    public static String dropLiveMessage= "drop only live";
    public static String dropAllMessage= "drop all";
    public static String actionSearch= "action_search";
    public static String dataLoadedMessage= "already data loaded";
    /**
     * The "hh" and "a" pattern letters give a 12-hour clock with an AM/PM marker, e.g. 01:05 PM.
     */
    public static String timeFormat= "hh:mm a";
    public static String timeFormatHours= "12";
    /**
     * HH is the 24-hour clock (00 to 23), e.g. 13:05.
     */
    public static String timeFormat24= "HH:mm";
    public static String streamExtension= "ts";


}
