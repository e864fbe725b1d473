/*
 * Saves account details as strings in the private SharedPreferences store named by
 * AppConstants.placeholder, one key per field, through static setter and getter pairs that take
 * the caller's Context. The class keeps no state of its own; each call opens the store by name,
 * and Android returns the same store object for a given name within a process, so a getter sees a
 * value as soon as its setter returns. Setters finish with apply(), which updates memory at once
 * and writes to disk in the background without reporting a failure. AppPrefs uses the same store,
 * so a key used here must not be written there with a different type.
 */
package com.torvarex.player.datebase;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvarex.player.utils.AppConstants;

/**
 * Each key string appears in both its setter and its getter and must match exactly, including
 * case. A mismatch means the getter only ever returns its default.
 */
public class AccountPrefs {

    /**
     * Stores the trial flag under "istrail". Under the SharedPreferences contract, passing null
     * removes the key, and getIsTrail then reports "No" again.
     */
    public static void setIsTrail(String istrial, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("istrail", istrial);
        prefsEditor.apply();
    }

    /**
     * Returns "No" when nothing is stored. The other getters in this class fall back to an empty
     * string instead.
     */
    public static String getIsTrail(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("istrail", "No");
    }


    /**
     * Keeps the value exactly as given. Nothing here parses or checks it as a date, so the
     * caller's format is what later comes back from getExpDate.
     */
    public static void setExpDate(String expDate, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("expdate", expDate);
        prefsEditor.apply();
    }

    /**
     * An empty result means no expiry was ever saved or it was removed by storing null.
     */
    public static String getExpDate(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("expdate", "");
    }

    /**
     * The parameter is named expDate, but the value is written under "activeconnection" and does
     * not touch the expiry key.
     */
    public static void setActiveConnection(String expDate, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("activeconnection", expDate);
        prefsEditor.apply();
    }

    public static String getActiveConnection(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("activeconnection", "");
    }

    /**
     * Connection counts are kept as text, so comparing active and maximum counts needs parsing
     * first. As strings, "10" sorts before "2", although 10 > 2 as numbers.
     */
    public static void setMaxConnection(String MaxConnection, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("MaxConnection", MaxConnection);
        prefsEditor.apply();
    }

    /**
     * The key "MaxConnection" is capitalised unlike most keys here, and the getter must use that
     * exact spelling.
     */
    public static String getMaxConnection(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("MaxConnection", "");
    }

    /**
     * Stored verbatim under "createdAt". getCreatedAt returns an empty string until this has been
     * called.
     */
    public static void setCreatedAt(String CreatedAt, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("createdAt", CreatedAt);
        prefsEditor.apply();
    }

    public static String getCreatedAt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("createdAt", "");
    }

    /**
     * Whatever format string the caller supplies is stored unchanged. getAllowedFormat yields an
     * empty string when none was saved.
     */
    public static void setAllowedFormat(String allowedFormat, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("allowedFormat", allowedFormat);
        prefsEditor.apply();
    }

    public static String getAllowedFormat(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("allowedFormat", "");
    }


    /**
     * The generic "status" key is separate from every "...Status" key in AppPrefs, even though
     * both classes use the same store.
     */
    public static void setStatus(String status, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("status", status);
        prefsEditor.apply();
    }

    public static String getStatus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("status", "");
    }

    /**
     * The "localusername" and "localpassword" pair is independent of the "username" and "password"
     * pair below. Writing one pair leaves the other unchanged.
     */
    public static void setLocalUsername(String username, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("localusername", username);
        prefsEditor.apply();
    }

    public static String getLocalUsername(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("localusername", "");
    }

    public static void setLocalPassword(String localpassword, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("localpassword", localpassword);
        prefsEditor.apply();
    }

    public static String getLocalPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("localpassword", "");
    }

    /**
     * Writes "username" only; each setter commits on its own. A username and password saved one
     * after the other are two separate apply() calls, not one atomic update.
     */
    public static void setUsername(String username, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("username", username);
        prefsEditor.apply();
    }

    public static String getUsername(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("username", "");
    }

    public static void setPassword(String password, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("password", password);
        prefsEditor.apply();
    }

    public static String getPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("password", "");
    }

    /**
     * Kept as text, for example "8080" rather than 8080. Reading this key with getInt would throw
     * ClassCastException.
     */
    public static void setPort(String port, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("port", port);
        prefsEditor.apply();
    }

    public static void setUrl(String url, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("url", url);
        prefsEditor.apply();
    }

    /**
     * An empty result means no server URL has been stored yet.
     */
    public static String getUrl(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("url", "");
    }


    /**
     * "userurl" is a separate key from "url", so setting one never changes what the other getter
     * returns.
     */
    public static void setUserUrl(String userurl, Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = preferences.edit();
        prefsEditor.putString("userurl", userurl);
        prefsEditor.apply();
    }

    public static String getUserUrl(Context context) {
        SharedPreferences preferences =
                context.getSharedPreferences(AppConstants.placeholder, MODE_PRIVATE);
        return preferences.getString("userurl", "");
    }

}
