/*
 * Stores accounts in one table of accountdb.db and maps a username and server URL pair to the
 * row's autoincrement id. Each method opens the database, runs one statement and closes it. A
 * SQLite error is logged and the method returns -1, the same value a missing account gives, so
 * callers can treat both cases alike.
 */
package com.torvarex.player.datebase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * One row per account (username on a server). Its id is the user id (AppPrefs userID) that keys
 * the favourites, locks and EPG rows of that account.
 */
public class AccountDatabase extends SQLiteOpenHelper {

    private String accountsSql = "CREATE TABLE IF NOT EXISTS accounts("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "username TEXT,"
            + "server_url TEXT"
            + ")";

    public AccountDatabase(Context context) {
        super(context, "accountdb.db", null, 1);
    }

    /**
     * Returns -1 when the account is not stored.
     */
    public int getAccountId(String username, String serverUrl) {
        int id = -1;
        try {
            SQLiteDatabase database = getReadableDatabase();
            // String.valueOf turns a null argument into the text "null", the same text addAccount
            // stores. A null username saved earlier is therefore found again by a null lookup.
            Cursor cursor = database.rawQuery("SELECT id FROM accounts WHERE username=? AND server_url=?",
                    new String[]{String.valueOf(username), String.valueOf(serverUrl)});
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return id;
    }

    public long addAccount(String username, String serverUrl) {
        long id = -1;
        try {
            SQLiteDatabase database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("username", String.valueOf(username));
            values.put("server_url", String.valueOf(serverUrl));
            // insert returns the new row id, or -1 on failure. AUTOINCREMENT keeps ids of deleted
            // rows from being handed out again, so an old user id never points at a different
            // account.
            id = database.insert("accounts", null, values);
            database.close();
        } catch (SQLiteException e) {
            Log.w("msg", "exception" + e);
        }
        return id;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(accountsSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising the version drops the table, and every stored account id with it.
        db.execSQL("DROP TABLE IF EXISTS accounts");
        onCreate(db);
    }
}
