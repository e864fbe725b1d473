/*
 * Keeps saved login profiles in one SQLite table. addUser writes a row, userExists looks for a row
 * with the same profile name, username and portal, getAllUsers reads every row back oldest first,
 * and updateUserUrl later rewrites one row's server_url. Each method opens the database through
 * the helper and closes it before returning. An SQLite error is logged, and the method returns its
 * default: an empty or partial list, false, -1, or no change.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.torvarex.player.modelClass.MultiUserDBModels;

import java.util.ArrayList;

/**
 * The saved login profiles: a name the user gives, the account, and the portal (the server url
 * typed at login), which MultiUserActivity logs in with again.
 */
public class MultiUserDbHelper extends SQLiteOpenHelper {

    /**
     * id is AUTOINCREMENT, so ids only grow and a deleted profile's id is not handed out again;
     * getAllUsers orders by it and updateUserUrl addresses a row by it.
     */
    private String usersSql = "CREATE TABLE IF NOT EXISTS users("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "profile_name TEXT,"
            + "username TEXT,"
            + "password TEXT,"
            + "portal_url TEXT,"
            + "server_url TEXT,"
            + "default_server_url TEXT"
            + ")";

    public MultiUserDbHelper(Context context) {
        // Raising the version number from 1 runs onUpgrade, which drops the table and with it
        // every saved profile.
        super(context, "multiuserdb.db", null, 1);
    }

    public ArrayList<MultiUserDBModels> getAllUsers() {
        ArrayList<MultiUserDBModels> users = new ArrayList<>();
        try {
            SQLiteDatabase database = getReadableDatabase();
            // Columns are read by position, so this select list and the getString indexes 0 to 5
            // below must stay in the same order; ORDER BY id returns profiles in the order they
            // were added.
            Cursor cursor = database.rawQuery("SELECT profile_name, username, password, portal_url, server_url, default_server_url FROM users ORDER BY id", null);
            while (cursor.moveToNext()) {
                MultiUserDBModels user = new MultiUserDBModels();
                user.setProfileName(cursor.getString(0));
                user.setUsername(cursor.getString(1));
                user.setPassword(cursor.getString(2));
                user.setPortalUrl(cursor.getString(3));
                user.setServerUrl(cursor.getString(4));
                user.setDefaultServerUrl(cursor.getString(5));
                users.add(user);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            // The list collected so far is still returned, so it is empty when the database could
            // not be opened.
            Log.w("msg", "exception" + e);
        }
        return users;
    }

    /**
     * A profile exists when one with the same name, username and portal is stored.
     */
    public boolean userExists(String profileName, String username, String password, String portalUrl, String serverUrl, String defaultServerUrl) {
        boolean exists = false;
        try {
            SQLiteDatabase database = getReadableDatabase();
            // String.valueOf turns a null argument into the text "null". That value then matches
            // only a stored "null" string, never an SQL NULL.
            Cursor cursor = database.rawQuery("SELECT id FROM users WHERE profile_name=? AND username=? AND portal_url=?",
                    new String[]{String.valueOf(profileName), String.valueOf(username), String.valueOf(portalUrl)});
            // moveToFirst is true when at least one row matches, so two identical stored profiles
            // still give a single true.
            exists = cursor.moveToFirst();
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return exists;
    }

    public long addUser(String profileName, String username, String password, String portalUrl, String serverUrl, String defaultServerUrl) {
        // Stays -1 when an exception is caught; SQLiteDatabase.insert also returns -1 on failure,
        // so callers test one value either way.
        long id = -1;
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("profile_name", profileName);
            values.put("username", username);
            values.put("password", password);
            values.put("portal_url", portalUrl);
            values.put("server_url", serverUrl);
            values.put("default_server_url", defaultServerUrl);
            id = database.insert("users", null, values);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return id;
    }

    /**
     * Stores the server's own url (server_info.url) on the profile with this id.
     */
    public void updateUserUrl(int userId, String url) {
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("server_url", url);
            // Only server_url changes, and default_server_url keeps its value from login. An id
            // with no row updates nothing and reports nothing.
            database.update("users", values, "id=?", new String[]{String.valueOf(userId)});
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(usersSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS users");
        onCreate(db);
    }
}
