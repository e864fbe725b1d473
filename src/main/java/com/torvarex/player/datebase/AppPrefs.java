/*
 * Saves app settings, sort choices, data-load status flags and login values in SharedPreferences
 * through static setter and getter pairs. Most keys live in the store named by
 * AppConstants.placeholder, which AccountPrefs also uses. Login-check values go to
 * "loginstatusdetails", the autoplay flag to "auto_start", and the app type to
 * "loginprefsmultiuser". A setter and its getter must name the same store and key, or the getter
 * only ever sees its default. Each call reopens the store by name and setters finish with apply(),
 * so later reads in the same process see a new value at once while the disk write happens later.
 */
package com.torvarex.player.datebase;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvarex.player.utils.AppConstants;

/**
 * The class holds no fields. Defaults live in each getter, so changing one affects only installs
 * where that key was never written or was removed.
 */
public class AppPrefs {

    /**
     * Stored as an int. Reading "userID" with getString, or writing it with putString elsewhere,
     * makes the SharedPreferences getters throw ClassCastException.
     */
    public static void setUserID(int UserID, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("userID", UserID);
        prefsEditor.apply();
    }

    /**
     * Returns -1 when no user ID has been saved. Callers can test for that value to tell "never
     * set" apart from a real ID.
     */
    public static int getUserID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getInt("userID", -1);
    }

    /**
     * Writes to the "loginstatusdetails" store rather than the main one. Anything that reads or
     * clears the main store does not see or remove this value.
     */
    public static void setLoginCheckPassword(String password, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("logincheckpassword", password);
        prefsEditor.apply();
    }

    /**
     * The key is spelled "logincheckusernmae" in this setter and in getLoginCheckUsername alike.
     * Changing the spelling in only one place breaks the pair, and changing it in both leaves
     * values saved under the old key unreadable.
     */
    public static void setLoginCheckUsername(String username, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginstatusdetails", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("logincheckusernmae", username);
        prefsEditor.apply();
    }

    /**
     * Reads from "loginstatusdetails" and returns an empty string when no username has been stored
     * there.
     */
    public static String getLoginCheckUsername(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("loginstatusdetails", MODE_PRIVATE);
        return preferences.getString("logincheckusernmae", "");
    }

    public static String getLoginCheckPassword(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("loginstatusdetails", MODE_PRIVATE);
        return preferences.getString("logincheckpassword", "");
    }

    /**
     * Reads "defaultlockpassword" from the login-check store and returns "1111" when that key has
     * no value.
     */
    public static String getDefaultLockPassword(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences("loginstatusdetails", MODE_PRIVATE);
        return preferences.getString("defaultlockpassword", "1111");
    }

    /**
     * Stores the login flag as text under "userLogin" in the main store, not in the login-check
     * store.
     */
    public static void setUserLogin(String password, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("userLogin", password);
        prefsEditor.apply();
    }

    /**
     * Returns lowercase "no" when unset, while AccountPrefs.getIsTrail defaults to "No".
     * Case-sensitive comparisons against these defaults must match each one exactly.
     */
    public static String getUserLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("userLogin", "no");
    }

    /**
     * Sort choices are stored as strings. Every sort getter in this class defaults to "0", which
     * is what a fresh install sees for the series, VOD, live, favourites, category and playlist
     * sorts.
     */
    public static void setSeriesSort(String password, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("SeriesSort", password);
        prefsEditor.apply();
    }

    public static String getSeriesSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("SeriesSort", "0");
    }

    /**
     * "VODSort" and "LiveSort" differ only by prefix. Keys are case-sensitive, so "VODSort" and
     * "vodsort" would be two separate entries.
     */
    public static void setVODSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("VODSort", sort);
        prefsEditor.apply();
    }

    public static String getVODSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("VODSort", "0");
    }

    public static void setLiveSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("LiveSort", sort);
        prefsEditor.apply();
    }

    public static String getLiveSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("LiveSort", "0");
    }

    /**
     * The favourites sort key is all lowercase ("favsort"), unlike the capitalised "SeriesSort",
     * "VODSort" and "LiveSort" keys.
     */
    public static void setFavSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("favsort", sort);
        prefsEditor.apply();
    }

    public static String getFavSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("favsort", "0");
    }

    /**
     * "Moviecatsort" is a separate key from "MovieCatStatus" and "moviecatanimation". Only the
     * exact string ties this setter to getMovieCatSort.
     */
    public static void setMovieCatSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("Moviecatsort", sort);
        prefsEditor.apply();
    }

    public static String getMovieCatSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("Moviecatsort", "0");
    }

    public static void setLiveCatSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("Livecatsort", sort);
        prefsEditor.apply();
    }

    public static String getLiveCatSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("Livecatsort", "0");
    }

    /**
     * The only boolean setting here, kept in its own "auto_start" store. Reading "autoplay" from
     * the main store would never find it.
     */
    public static void setAutoplay(boolean sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("auto_start", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putBoolean("autoplay", sort);
        prefsEditor.apply();
    }

    /**
     * Returns true until setAutoplay(false, ...) has been called, so autoplay is on by default.
     */
    public static boolean isAutoplay(Context context) {
        SharedPreferences autoprefs = context.getSharedPreferences("auto_start", MODE_PRIVATE);
        return autoprefs.getBoolean("autoplay", true);
    }

    /**
     * Stores the style name verbatim. No check ties it to a known set of styles.
     */
    public static void setDrawerStyle(String styleName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("drawerStyle", styleName);
        prefsEditor.apply();
    }

    /**
     * Falls back to "roundedRect" when no drawer style has been stored.
     */
    public static String getDrawerStyle(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("drawerStyle", "roundedRect");
    }

    /**
     * Like the other category sorts, this is a string that defaults to "0" in getSeriesCatSort.
     */
    public static void setSeriesCatSort(String sort, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("Seriescatsort", sort);
        prefsEditor.apply();
    }

    public static String getSeriesCatSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("Seriescatsort", "0");
    }

    /**
     * Keeps the player choice as a string under "selectedplayer". The parameter name styleName has
     * no effect on what is stored.
     */
    public static void setSelectedPlayer(String styleName, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("selectedplayer", styleName);
        prefsEditor.apply();
    }

    /**
     * Returns "default" when no player has been chosen.
     */
    public static String getSelectedPlayer(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("selectedplayer", "default");
    }

    /**
     * The playlist category and subcategory sorts use two separate keys, so setting one leaves the
     * other at its current value or at "0".
     */
    public static void setPlaylistCatSort(String player, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("playlistcatsort", player);
        prefsEditor.apply();
    }

    public static String getPlaylistCatSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("playlistcatsort", "0");
    }

    public static void setPlaylistSubcatSort(String player, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("playlistsubcatsort", player);
        prefsEditor.apply();
    }

    public static String getPlaylistSubcatSort(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("playlistsubcatsort", "0");
    }

    /**
     * Stores the animation choice as a plain string. getMovieCatAnimation returns it unchanged,
     * with no lookup or validation here.
     */
    public static void setMovieCatAnimation(String player, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("moviecatanimation", player);
        prefsEditor.apply();
    }

    /**
     * Returns "SlideInBottomAnimationAdapter" as the default string when nothing is stored.
     */
    public static String getMovieCatAnimation(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("moviecatanimation", "SlideInBottomAnimationAdapter");
    }

    /**
     * The date is stored as opaque text. getDataUpdateDate returns an empty string when nothing
     * was saved, and nothing here parses or compares dates.
     */
    public static void setDataUpdateDate(String date, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("dataupdatedate", date);
        prefsEditor.apply();
    }

    public static String getDataUpdateDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("dataupdatedate", "");
    }

    /**
     * putLong takes a primitive long, so a null seekTime throws NullPointerException while being
     * unboxed, before apply() runs. In that case nothing is written.
     */
    public static void setSeekTime(Long seekTime, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putLong("seektime", seekTime);
        prefsEditor.apply();
    }

    /**
     * The current video and its position are written by two setters, each with its own edit() and
     * apply(). Calling both is two separate writes, not one combined update.
     */
    public static void setCurrentPlayVideo(int status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("currentplayvideo", status);
        prefsEditor.apply();
    }

    /**
     * Stored as an int under "currentplayvideoPosition", a key distinct from "currentplayvideo" by
     * its suffix only.
     */
    public static void setCurrentPlayVideoPosition(int status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("currentplayvideoPosition", status);
        prefsEditor.apply();
    }

    /**
     * Load status for live, movie and series data and categories, the EPG API and backdrops is
     * stored as strings. Each of those getters returns "0" until a setter stores something else.
     */
    public static void setLiveDataStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("LiveDataStatus", status);
        prefsEditor.apply();
    }

    public static String getLiveDataStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("LiveDataStatus", "0");
    }

    /**
     * "MovieCatStatus" tracks movie categories and "MovieDataStatus" tracks movie data. The two
     * keys are set independently.
     */
    public static void setMovieCatStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("MovieCatStatus", status);
        prefsEditor.apply();
    }

    public static String getMovieCatStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("MovieCatStatus", "0");
    }

    public static void setMovieDataStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("MovieDataStatus", status);
        prefsEditor.apply();
    }

    public static String getMovieDataStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("MovieDataStatus", "0");
    }

    /**
     * "SeriesDataStatus" and "SeriesCatStatus" are separate keys, so updating one does not change
     * what the other getter returns.
     */
    public static void setSeriesDataStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("SeriesDataStatus", status);
        prefsEditor.apply();
    }

    public static String getSeriesDataStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("SeriesDataStatus", "0");
    }

    public static void setSeriesCatStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("SeriesCatStatus", status);
        prefsEditor.apply();
    }

    public static String getSeriesCatStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("SeriesCatStatus", "0");
    }

    public static void setLiveCatStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("LiveCatStatus", status);
        prefsEditor.apply();
    }

    public static String getLiveCatStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("LiveCatStatus", "0");
    }

    /**
     * Uses the "loginprefsmultiuser" store, which no other method in this class touches.
     */
    public static void setCurrentAppType(String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("current_app_type", value);
        prefsEditor.apply();
    }

    /**
     * Returns "api" when no app type has been stored.
     */
    public static String getCurrentAppType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("loginprefsmultiuser", MODE_PRIVATE);
        return preferences.getString("current_app_type", "api");
    }

    /**
     * The theme name is stored verbatim under "theme".
     */
    public static void setTheme(String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("theme", value);
        prefsEditor.apply();
    }

    /**
     * Falls back to "black" when no theme has been chosen.
     */
    public static String getTheme(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("theme", "black");
    }

    /**
     * The language value is stored as given, with no check against a list of supported languages.
     */
    public static void setLanguage(String value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("language", value);
        prefsEditor.apply();
    }

    /**
     * Returns "en" when no language has been stored.
     */
    public static String getLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("language", "en");
    }

    public static void setEpgApiStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("EpgApiStatus", status);
        prefsEditor.apply();
    }

    public static String getEpgApiStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("EpgApiStatus", "0");
    }

    /**
     * Stored as an int under "dataloadeddateshift". Reading that key as a string would throw
     * ClassCastException.
     */
    public static void setDataLoadedDateShift(int status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putInt("dataloadeddateshift", status);
        prefsEditor.apply();
    }

    /**
     * Defaults to 1, not 0, so a fresh install reports a shift of 1 before anything is saved.
     */
    public static int getDataLoadedDateShift(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getInt("dataloadeddateshift", 1);
    }

    /**
     * The key "backdropDataStatus" starts lowercase, unlike the other "...DataStatus" keys, and
     * getBackdropDataStatus must use the same spelling.
     */
    public static void setBackdropDataStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("backdropDataStatus", status);
        prefsEditor.apply();
    }

    /**
     * Returns "0" when unset, matching the other status getters.
     */
    public static String getBackdropDataStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("backdropDataStatus", "0");
    }
}
